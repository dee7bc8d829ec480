/*
 * Click handler whose every tap calls WnlSingleForm.openHourAnalysis with the stored form and the
 * branch 申; it keeps no other state.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class ShenBranchClickListener implements View.OnClickListener {

    public final WnlSingleForm form;

    public ShenBranchClickListener(WnlSingleForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        WnlSingleForm.openHourAnalysis(form, "申");
    }
}
