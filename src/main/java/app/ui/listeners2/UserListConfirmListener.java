/*
 * A dialog button listener that calls UserCollectionListForm.openCollectionOutput with its form,
 * ignoring which dialog or button fired it.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class UserListConfirmListener implements DialogInterface.OnClickListener {
    public final UserCollectionListForm form;  // 所属页面

    public UserListConfirmListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCollectionListForm.openCollectionOutput(form);
    }
}
