/*
 * Renames a local collection database file when its rename dialog is confirmed. The new name is
 * read from the form's title field, checked with validateDbName and turned into a database file
 * name, then the file for the form's _old_db_name is moved to it. If that file was the one in
 * SavedUserDb.currentDbPath, the saved preference, the in-memory path and the on-screen name
 * follow the new name.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.settings.DbFileLister;
import app.settings.SavedUserDb;
import app.settings.StoragePaths;
import app.util.StringUtils;
import a.b.k.AppHelpers;
import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import java.io.File;

public class CollectionRenameListener implements DialogInterface.OnClickListener {

    public final UserCollectionListForm form;

    public CollectionRenameListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = StringUtils.textOf(form.panel_title_content_et);
        if (!form.validateDbName(newName)) return;
        newName = DbFileLister.toDbFileName(newName);
        StoragePaths sp = new StoragePaths();
        String oldPath = sp.getDbPath(form._old_db_name);
        String newPath = sp.getDbPath(newName);
        File oldFile = new File(oldPath);
        // File.renameTo reports failure by returning false instead of throwing, so ok alone
        // decides the toast text and whether the current-collection settings are touched.
        boolean ok = oldFile.renameTo(new File(newPath));
        String showText = "修改失败";
        if (ok) {
            showText = "修改成功";
            // Compared before currentDbPath is overwritten; without this update the active
            // collection would still name a file that no longer exists after the rename.
            if (form._old_db_name.equals(SavedUserDb.currentDbPath)) {
                SharedPreferences sharedPreferences = form.getSharedPreferences("app_set", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("set_collection", newName);
                // commit writes synchronously, so the new set_collection value is stored before
                // the in-memory path changes.
                editor.commit();
                SavedUserDb.currentDbPath = newName;
                form.current_db_name_tv.setText(DbFileLister.stripExtension(newName));
            }
        }
        AppHelpers.showToast(form, showText);
        // The form's actionDialog, when set, is closed after either outcome.
        if (form.actionDialog != null) form.actionDialog.dismiss();
    }
}
