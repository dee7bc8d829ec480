package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class Zi2BranchClickListener implements View.OnClickListener {
    public final WnlSingleForm form;
    public Zi2BranchClickListener(WnlSingleForm form) { this.form = form; }
    /**
     * Opens the hour analysis for the late 子 hour, key "子2".
     */
    @Override public void onClick(View v) { WnlSingleForm.openHourAnalysis(form, "子2"); }
}
