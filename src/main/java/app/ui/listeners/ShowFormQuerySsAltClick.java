/*
 * Click handler that calls BzShowForm.openQuerySs, the same call ShowFormQuerySsClick makes; the
 * tapped view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormQuerySsAltClick implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormQuerySsAltClick(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openQuerySs(this.form);
    }
}
