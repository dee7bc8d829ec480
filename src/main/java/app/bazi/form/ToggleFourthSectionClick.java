/*
 * Switches fourthSectionGrid between visible and gone, flipping fourthSectionToggle's label
 * between "[展开]" and "[收起]". It acts only when the grid is non-null and form.checkAuth() returns
 * true. Any label other than "[展开]" leads to hiding.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

/**
 * 按钮事件
 * 
 */
public class ToggleFourthSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleFourthSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.fourthSectionGrid != null && form.checkAuth()){
            if (StringUtils.textEquals(form.fourthSectionToggle, "[展开]")) {
                form.fourthSectionToggle.setText("[收起]");
                form.fourthSectionGrid.setVisibility(View.VISIBLE);
                
            } else {
                form.fourthSectionToggle.setText("[展开]");
                form.fourthSectionGrid.setVisibility(View.GONE);
                
            }
        }
    }

}
