/*
 * Click handler that calls WnlSingleForm.openDayKeAnalysis for the form given at construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleThirdClick implements View.OnClickListener {
    public final WnlSingleForm form;
    public WnlSingleThirdClick(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.openDayKeAnalysis(form); }
}
