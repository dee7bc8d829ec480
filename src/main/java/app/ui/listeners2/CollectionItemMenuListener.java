/*
 * Handles the item menu for one collection entry. Choice 0 asks for delete confirmation, choice 1
 * hands the position to UserCollectionListForm.confirmCollectionAction, and any other choice does
 * nothing.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionItemMenuListener implements android.content.DialogInterface.OnClickListener {
    public final UserCollectionListForm form;
    public final int position;

    public CollectionItemMenuListener(UserCollectionListForm form, int position) {
        this.form = form;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        if (w == 0) {
            // CollectionDeleteListener reads pendingIndex instead of receiving the position, so it
            // must be set before the dialog shows.
            form.pendingIndex = position;
            UserProfile item = UserCollectionListForm.collectionList.get(position);
            String msg = "确定删除：" + item.name;
            new AlertDialog.Builder(form)
                    .setTitle("删除")
                    .setMessage(msg)
                    .setPositiveButton("确定", new CollectionDeleteListener(form))
                    .setNegativeButton("取消", new CollectionCancelListener(form))
                    .show();
        }
        if (w == 1) {
            UserCollectionListForm.confirmCollectionAction(form, position);
        }
    }
}
