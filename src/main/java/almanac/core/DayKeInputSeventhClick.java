package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * Click handler that passes the fixed stem character 丙 to the form's shared input routine.
 */
public class DayKeInputSeventhClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputSeventhClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) { DayKeInputForm.handleInput(form, "丙"); }
}
