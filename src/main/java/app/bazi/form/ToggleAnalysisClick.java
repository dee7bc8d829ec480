/*
 * Switches analysisView between visible and gone and flips the toggle label between "[简析]" and
 * "[收起]". It acts only when analysisToggle is non-null and form.checkAuth() returns true. Any
 * label other than "[简析]" counts as open and hides the view.
 */
package app.bazi.form;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

/**
 * 按钮事件
 * 
 */
public class ToggleAnalysisClick implements View.OnClickListener{

    public final SanjiaoForm form;
    
    public ToggleAnalysisClick(SanjiaoForm form) {
        super();
        this.form = form;
    }
    

    @Override
    public void onClick(View v) {
        if (form.analysisToggle != null && form.checkAuth()){
            if (StringUtils.textEquals(form.analysisToggle, "[简析]")) {
                form.analysisView.setVisibility(View.VISIBLE);

                form.analysisToggle.setText("[收起]");
            } else {
                form.analysisView.setVisibility(View.GONE);

                form.analysisToggle.setText("[简析]");
            }
        }

        return;
    }

}
