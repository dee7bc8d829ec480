/*
 * Click handler that calls WnlSingleForm.backToMonthView for the form given at construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleFourthClick implements View.OnClickListener {
    public final WnlSingleForm form;
    public WnlSingleFourthClick(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.backToMonthView(form); }
}
