package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * Click handler that passes the fixed branch character 戌 to the form's shared input routine.
 */
public class DayKeInputThirdClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputThirdClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "戌"); }
}
