/*
 * Dialog button handler whose click does nothing; the UserCollectionListForm argument is accepted
 * but not stored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionIgnoreListener implements DialogInterface.OnClickListener {
    public CollectionIgnoreListener(UserCollectionListForm form) {
    }

    @Override
    public void onClick(DialogInterface d, int w) {

    }
}
