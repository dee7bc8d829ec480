package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * "取消" of the storage permission dialog (below Android 11): local collection stays off.
 */
public class StoragePermissionCancelListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    public StoragePermissionCancelListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消 counts as a refusal: onStorageDenied keeps local collection off.
        EditableUserNote.onStorageDenied(note);
    }
}
