/*
 * Dialog button listener that passes any click, whatever the button index, to
 * UserCollectionListForm.onStoragePermissionDenied for the held form.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionFormListener implements DialogInterface.OnClickListener {

    public final UserCollectionListForm form;

    public CollectionFormListener(UserCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCollectionListForm.onStoragePermissionDenied(form);
    }
}
