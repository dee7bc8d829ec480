/*
 * Dialog button listener that calls BzShowForm.onStorageDenied for the bound form.
 * ShowFormDialogConfirm2 does the same, so either can serve a denial button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormDialogConfirm implements DialogInterface.OnClickListener {
    public final BzShowForm owner;
    public ShowFormDialogConfirm(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BzShowForm.onStorageDenied(owner);
    }
}
