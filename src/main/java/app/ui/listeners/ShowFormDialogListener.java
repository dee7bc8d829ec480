/*
 * Dialog click listener that passes the clicked index i unchanged to BzShowForm.setMode for its
 * held form, so that index alone picks the mode.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormDialogListener implements DialogInterface.OnClickListener {
    public final BzShowForm form;

    public ShowFormDialogListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BzShowForm.setMode(this.form, i);
    }
}
