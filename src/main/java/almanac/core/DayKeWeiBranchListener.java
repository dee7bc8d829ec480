/*
 * Click handler whose every tap calls DayKeInputForm.handleInput with the stored form and the
 * branch 未; it keeps no other state.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

public class DayKeWeiBranchListener implements View.OnClickListener {

    public final DayKeInputForm form;

    public DayKeWeiBranchListener(DayKeInputForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        DayKeInputForm.handleInput(form, "未");
    }
}
