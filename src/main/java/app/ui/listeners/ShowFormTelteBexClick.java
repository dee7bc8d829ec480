/*
 * Click handler that calls BzShowForm.openTelteBex on the form it was built with; the tapped view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormTelteBexClick implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormTelteBexClick(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openTelteBex(this.form);
    }
}
