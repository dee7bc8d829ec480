/*
 * Click handler that calls BzShowForm.openQmPaipan on the form it was built with; the tapped view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormQmPaipanClick implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormQmPaipanClick(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openQmPaipan(this.form);
    }
}
