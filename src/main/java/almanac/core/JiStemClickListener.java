/*
 * Click handler that passes its DayKeInputForm and the stem 己 to DayKeInputForm.handleInput each
 * time the view is tapped.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class JiStemClickListener implements View.OnClickListener {
    public final DayKeInputForm form;
    public JiStemClickListener(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "己"); }
}
