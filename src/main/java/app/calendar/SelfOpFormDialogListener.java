/*
 * Forwards a dialog button press to SelfOpForm.showNoStoragePermission for the held form; neither
 * the dialog nor the pressed button is inspected.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.SelfOpForm;

public class SelfOpFormDialogListener implements DialogInterface.OnClickListener {
    public final SelfOpForm form;

    public SelfOpFormDialogListener(SelfOpForm form) {
        this.form = form;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        SelfOpForm.showNoStoragePermission(form);
    }
}
