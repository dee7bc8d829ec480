/*
 * Calls the upload form's uploadLocalDb when the dialog button is pressed; it behaves the same as
 * UploadCollectionSubmitListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

public class UploadCollectionFormListener implements DialogInterface.OnClickListener
{
    public final UploadCollectionForm form;

    public UploadCollectionFormListener(UploadCollectionForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        form.uploadLocalDb();
    }
}
