/*
 * Does nothing on click, and it ignores the form argument, so it only fills a dialog button's
 * listener slot.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

/**
 * 空操作对话框按钮监听器
 */
public class UserNetCollectionEmptyListener implements DialogInterface.OnClickListener
{
    public UserNetCollectionEmptyListener(UserNetCollectionListform2025 f) { }

    public void onClick(DialogInterface dialog, int which) { }
}
