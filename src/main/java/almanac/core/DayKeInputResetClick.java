/*
 * Resets the form. The year, month, day and time text fields get the placeholder digits 1 through
 * 8, input returns to step 1, and highlighting is redrawn.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeInputResetClick implements View.OnClickListener {
    public final DayKeInputForm form;
    public DayKeInputResetClick(DayKeInputForm form) { this.form = form; }
    @Override public void onClick(View v) {
        form.yearGanText.setText("1");
        form.yearZhiText.setText("2");
        form.monthGanText.setText("3");
        form.monthZhiText.setText("4");
        form.dayGanText.setText("5");
        form.dayZhiText.setText("6");
        form.timeGanText.setText("7");
        form.timeZhiText.setText("8");
        // The step is set before refreshHighlight, so the refresh reflects step 1 and not the old
        // step.
        form.inputStep = 1;
        form.refreshHighlight();
    }
}
