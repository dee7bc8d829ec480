/*
 * Upload dialog button handler that calls uploadLocalDb on the UploadCollectionForm it was built
 * with, whichever button was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

/**
 * Listener for upload collection form dialog
 */
public class UploadFormDialogListener implements DialogInterface.OnClickListener {

    public final UploadCollectionForm form;

    public UploadFormDialogListener(UploadCollectionForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        form.uploadLocalDb();
    }
}
