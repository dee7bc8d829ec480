/*
 * Switches sixthSectionGrid between visible and gone, flipping sixthSectionToggle's label between
 * "[展开]" and "[收起]". It acts only when the grid is non-null and form.checkAuth() returns true. Any
 * label other than "[展开]" leads to hiding.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

/**
 * 按钮事件
 * 
 */
public class ToggleSixthSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleSixthSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.sixthSectionGrid != null && form.checkAuth()){
            if (StringUtils.textEquals(form.sixthSectionToggle, "[展开]")) {
                form.sixthSectionToggle.setText("[收起]");
                form.sixthSectionGrid.setVisibility(View.VISIBLE);
                
            } else {
                form.sixthSectionToggle.setText("[展开]");
                form.sixthSectionGrid.setVisibility(View.GONE);
                
            }
        }
    }

}
