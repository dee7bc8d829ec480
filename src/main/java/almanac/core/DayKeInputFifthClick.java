/*
 * Click handler that passes the character 甲 to DayKeInputForm.handleInput for the form given at
 * construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeInputFifthClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputFifthClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "甲"); }
}
