/*
 * Switches fifthSectionGrid between visible and gone, flipping fifthSectionToggle's label between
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
public class ToggleFifthSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleFifthSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }
    

    @Override
    public void onClick(View v) {
        if (form.fifthSectionGrid != null && form.checkAuth()){
            if (StringUtils.textEquals(form.fifthSectionToggle, "[展开]")) {
                form.fifthSectionToggle.setText("[收起]");
                form.fifthSectionGrid.setVisibility(View.VISIBLE);
                
            } else {
                form.fifthSectionToggle.setText("[展开]");
                form.fifthSectionGrid.setVisibility(View.GONE);
                
            }
        }
    }

}
