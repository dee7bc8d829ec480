/*
 * Dialog button handler that opens UploadCollectionForm from the owning SavedUserDb's activity and
 * then finishes that activity, so the form takes its place.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.mls.mdspaipan.Us.UploadCollectionForm;

public class UploadClickListener implements DialogInterface.OnClickListener {

    public final SavedUserDb owner;

    public UploadClickListener(SavedUserDb savedUserDb) {
        owner = savedUserDb;
    }

    @Override
    public void onClick(DialogInterface Dialog, int Button) {
        // owner.activity is used with no null check, so it must be set whenever this dialog can be
        // clicked.
        final Intent intent = new Intent(owner.activity, UploadCollectionForm.class);
        owner.activity.startActivity(intent);

        owner.activity.finish();
    }
}
