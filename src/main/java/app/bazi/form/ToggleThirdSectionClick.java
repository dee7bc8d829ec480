/*
 * Switches thirdSectionGrid between visible and gone, flipping thirdSectionToggle's label between
 * "[展开]" and "[收起]". The only check is that the grid is non-null; form.checkAuth() is not called
 * here.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

/**
 * 按钮事件
 * 
 */
public class ToggleThirdSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleThirdSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.thirdSectionGrid != null){
            if (StringUtils.textEquals(form.thirdSectionToggle, "[展开]")) {
                form.thirdSectionToggle.setText("[收起]");
                form.thirdSectionGrid.setVisibility(View.VISIBLE);
                
            } else {
                form.thirdSectionToggle.setText("[展开]");
                form.thirdSectionGrid.setVisibility(View.GONE);
                
            }
        }
    }

}
