/*
 * Dialog button listener that calls CalnelixForm.handleDialogConfirm on the stored form; the
 * dialog and which-button arguments are never read.
 */
package app.calnelix.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;

public class CalnelixDialogConfirmListener implements DialogInterface.OnClickListener {
    public final CalnelixForm form;
    public CalnelixDialogConfirmListener(CalnelixForm form) {
        this.form = form;
    }
    public void onClick(DialogInterface dialog, int which) {
        CalnelixForm.handleDialogConfirm(this.form);
    }
}
