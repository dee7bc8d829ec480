/*
 * Click handler that passes its DayKeInputForm and the stem 壬 to DayKeInputForm.handleInput each
 * time the view is tapped.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class RenStemClickListener implements View.OnClickListener {
    public final DayKeInputForm form;
    public RenStemClickListener(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "壬"); }
}
