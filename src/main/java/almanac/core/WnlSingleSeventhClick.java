/*
 * Click handler that calls WnlSingleForm.openTimeInput for the form given at construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleSeventhClick implements View.OnClickListener {
    public final WnlSingleForm form;
    public WnlSingleSeventhClick(WnlSingleForm form) { this.form = form; }
    @Override public void onClick(View v) { WnlSingleForm.openTimeInput(form); }
}
