/*
 * Any dialog press opens the system settings screen for the MANAGE_ALL_FILES_ACCESS_PERMISSION
 * action.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class PPHistoryManageFilesPermission implements DialogInterface.OnClickListener {
    public final PPHistoryListForm form;

    public PPHistoryManageFilesPermission(PPHistoryListForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        // Because it is started for a result, the form receives request code 123 in
        // onActivityResult when that screen closes.
        this.form.startActivityForResult(intent, 123);
    }
}
