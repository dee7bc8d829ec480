/*
 * Cancel button handler for the collection delete dialog; its click does nothing and the form
 * argument is not kept.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

public class CollectionCancelListener implements DialogInterface.OnClickListener {
    public CollectionCancelListener(UserCollectionListForm form) {
    }

    @Override
    public void onClick(DialogInterface d, int w) {

    }
}
