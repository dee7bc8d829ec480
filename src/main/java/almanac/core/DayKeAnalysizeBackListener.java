/*
 * Click handler that closes the DayKeAnalysizeForm it was built with, by passing it to the static
 * closeForm.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeAnalysizeBackListener implements View.OnClickListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeBackListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        DayKeAnalysizeForm.closeForm(form);
    }
}
