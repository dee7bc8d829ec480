package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * "立即开启" of the storage permission dialog (below Android 11): opens the app's settings page.
 */
public class StoragePermissionSettingsListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    public StoragePermissionSettingsListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is requested or recorded here; the user grants the permission on the settings
        // page.
        EditableUserNote.openPermissionSettings(note);
    }
}
