/*
 * Click handler that calls the show form's static openQuerySs with its form, exactly as the clear
 * handler does.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormRefreshListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormRefreshListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openQuerySs(this.form);
    }
}
