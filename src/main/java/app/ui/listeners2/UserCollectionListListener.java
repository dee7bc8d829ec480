/*
 * Passes the stored collection list form to the static onStoragePermissionDenied when the dialog
 * button is pressed; it ignores which button fired.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * 收藏列表操作监听器
 */
public class UserCollectionListListener implements DialogInterface.OnClickListener
{
    public final UserCollectionListForm form;

    public UserCollectionListListener(UserCollectionListForm f) { this.form = f; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        UserCollectionListForm.onStoragePermissionDenied(form);
    }
}
