/*
 * Dialog button listener that calls CangganSetForm.handleDialogConfirm for the bound form; the
 * dialog and the which index are ignored, so any button it is attached to runs the same confirm.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetDialogD implements DialogInterface.OnClickListener {
    public final CangganSetForm owner;
    public CangganSetDialogD(CangganSetForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CangganSetForm.handleDialogConfirm(owner);
    }
}
