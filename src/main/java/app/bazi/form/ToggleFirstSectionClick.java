/*
 * Switches firstSectionGrid between visible and gone, flipping firstSectionToggle's label between
 * "[展开]" and "[收起]". It acts only when the grid is non-null and form.checkAuth() returns true. Any
 * other label hides the grid.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

public class ToggleFirstSectionClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleFirstSectionClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form.firstSectionGrid != null && form.checkAuth()){
            if (StringUtils.textEquals(form.firstSectionToggle, "[展开]")) {
                form.firstSectionToggle.setText("[收起]");
                form.firstSectionGrid.setVisibility(View.VISIBLE);
            } else {
                form.firstSectionToggle.setText("[展开]");
                form.firstSectionGrid.setVisibility(View.GONE);
            }
        }
    }

}
