/*
 * Click handler whose every tap calls WnlSingleForm.openHourAnalysis with the stored form and the
 * two-character key "子2", not a plain branch.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class Zi2BranchClickListener implements View.OnClickListener {
    public final WnlSingleForm form;
    public Zi2BranchClickListener(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.openHourAnalysis(form, "子2"); }
}
