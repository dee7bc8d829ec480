/*
 * Sends the user to the system screen for the all-files access permission. It starts that screen
 * from the collection list form, so the result returns to that form under request code 123.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * 管理所有文件权限监听器
 */
public class ManageFilesPermissionListener implements DialogInterface.OnClickListener
{
    public final UserCollectionListForm form;

    public ManageFilesPermissionListener(UserCollectionListForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        form.startActivityForResult(intent, 123);
    }
}
