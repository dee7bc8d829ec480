/*
 * Click handler that sets the form's inputStep to 6 and then calls refreshHighlight, so the
 * display follows the new step.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeInputModeSixClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputModeSixClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) {
        form.inputStep = 6;
        form.refreshHighlight();
    }
}
