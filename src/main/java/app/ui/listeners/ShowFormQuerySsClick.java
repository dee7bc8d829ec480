/*
 * Click handler that calls BzShowForm.openQuerySs on the form it was built with; the tapped view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormQuerySsClick implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormQuerySsClick(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openQuerySs(this.form);
    }
}
