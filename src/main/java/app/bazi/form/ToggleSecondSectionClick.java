/*
 * Switches secondSectionGrid between visible and gone, flipping secondSectionToggle's label
 * between "[展开]" and "[收起]". It acts only when the grid is non-null and form.checkAuth() returns
 * true. Any other label hides the grid.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

public class ToggleSecondSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleSecondSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    
    @Override
    public void onClick(View v) {
        if (form.secondSectionGrid != null && form.checkAuth()){
            if (StringUtils.textEquals(form.secondSectionToggle, "[展开]")) {
                form.secondSectionToggle.setText("[收起]");
                form.secondSectionGrid.setVisibility(View.VISIBLE);
            } else {
                form.secondSectionToggle.setText("[展开]");
                form.secondSectionGrid.setVisibility(View.GONE);
            }
        }
    }

}
