/*
 * Click handler that passes the character 丁 to DayKeInputForm.handleInput for the form given at
 * construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeInputEighthClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputEighthClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "丁"); }
}
