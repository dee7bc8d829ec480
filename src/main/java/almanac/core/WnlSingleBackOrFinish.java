/*
 * Back button handler: outside month mode it returns the form to the month view, and in month mode
 * it finishes the form.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleBackOrFinish implements View.OnClickListener {
    public final WnlSingleForm form;
    public WnlSingleBackOrFinish(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) {
        if (!form.monthMode) form.showMonthView();
        else form.finish();
    }
}
