/*
 * Dialog item listener bound to one entry index of a UserNetCollectionListform2025 list. Item 0
 * asks to delete that entry through confirmDelete, item 1 adds it through addCollection, and any
 * other item does nothing.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

public class CollectionDialogListener implements DialogInterface.OnClickListener {

    public final UserNetCollectionListform2025 listform;
    public final int index;

    public CollectionDialogListener(UserNetCollectionListform2025 listform, int index) {
        this.listform = listform;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UserNetCollectionListform2025.confirmDelete(listform, index);

        }
        if (which == 1) {
            UserNetCollectionListform2025.addCollection(listform, index);
        }
    }
}
