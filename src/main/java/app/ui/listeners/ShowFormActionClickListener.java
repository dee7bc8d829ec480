/*
 * Click handler that calls BzShowForm.openQuerySs for its form on every tap, ignoring the clicked
 * view.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormActionClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormActionClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openQuerySs(this.form);
    }
}
