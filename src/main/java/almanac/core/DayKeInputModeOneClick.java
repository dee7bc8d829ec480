/*
 * Click handler that sets the form's inputStep to 1 and then calls refreshHighlight, so the
 * display follows the new step.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeInputModeOneClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputModeOneClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) {
        form.inputStep = 1;
        form.refreshHighlight();
    }
}
