/*
 * Click handler that calls WnlSingleForm.showDayView for the form given at construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleFifthClick implements View.OnClickListener {
    public final WnlSingleForm form;
    public WnlSingleFifthClick(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.showDayView(form); }
}
