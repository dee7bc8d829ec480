/*
 * Click handler that calls the show form's static openMingGong with the form it was built with,
 * whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormActionListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormActionListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingGong(this.form);
    }
}
