/*
 * Dialog button handler that calls BzShowForm.openSetForm for the owning form; it reads neither
 * the dialog nor the button index j.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormConfirmListener implements DialogInterface.OnClickListener {
    public final BzShowForm owner;
    public BzShowFormConfirmListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onClick(DialogInterface dialogInterface, int j) {
        BzShowForm.openSetForm(owner);
    }
}
