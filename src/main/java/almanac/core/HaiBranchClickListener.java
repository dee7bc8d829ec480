/*
 * Click handler whose every tap calls WnlSingleForm.openHourAnalysis with the stored form and the
 * branch 亥; it keeps no other state.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class HaiBranchClickListener implements View.OnClickListener {

    public final WnlSingleForm form;

    public HaiBranchClickListener(WnlSingleForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        WnlSingleForm.openHourAnalysis(form, "亥");
    }
}
