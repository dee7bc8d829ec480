/*
 * Click handler that passes its WnlSingleForm and the branch 丑 to WnlSingleForm.openHourAnalysis
 * each time the view is tapped.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class ChouBranchClickListener implements View.OnClickListener {
    public final WnlSingleForm form;
    public ChouBranchClickListener(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.openHourAnalysis(form, "丑"); }
}
