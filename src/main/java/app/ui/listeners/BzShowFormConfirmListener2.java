/*
 * Dialog button handler that calls BzShowForm.onStorageDenied on its form whatever dialog or
 * button index fires it, the same call BzShowFormRefuseListener makes.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormConfirmListener2 implements DialogInterface.OnClickListener {
    public final BzShowForm form;

    public BzShowFormConfirmListener2(BzShowForm form){
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BzShowForm.onStorageDenied(form);
    }
}
