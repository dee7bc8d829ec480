/*
 * Opens the system all-files-access settings screen by its intent action string and starts it for
 * a result with the page's PERMISSION_REQUEST_CODE2. The result is returned to EditableUserNote.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class ManageFilesPermissionListener2 implements DialogInterface.OnClickListener {
    public final EditableUserNote note;  // 所属页面

    public ManageFilesPermissionListener2(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        note.startActivityForResult(intent, EditableUserNote.PERMISSION_REQUEST_CODE2);
    }
}
