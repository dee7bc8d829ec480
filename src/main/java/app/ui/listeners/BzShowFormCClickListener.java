/*
 * Click handler that passes the form it was built with to BzShowForm.openZwView. The clicked view
 * is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * OnClickListener that opens the Zw view
 */
public class BzShowFormCClickListener implements View.OnClickListener {
    public final BzShowForm form;
    public BzShowFormCClickListener(BzShowForm form) { this.form = form; }
     public void onClick(View v) {
            	BzShowForm.openZwView(form);
            }
}
