/*
 * Click handler that passes the form it was built with to BzShowForm.openSummary. The clicked view
 * is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * OnClickListener for 總結報告
 */
public class BzShowFormYClickListener implements View.OnClickListener {
    public final BzShowForm form;
    public BzShowFormYClickListener(BzShowForm form) { this.form = form; }
     public void onClick(View v) {
            	BzShowForm.openSummary(form);
            }
}
