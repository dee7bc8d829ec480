/*
 * Dialog button handler that passes the Collectionmove2025 screen it was built with to that
 * class's static goBack, whichever button was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.Collectionmove2025;

/**
 * Listener for collection move dialog
 */
public class CollectionMoveDialogListener implements DialogInterface.OnClickListener {

    public final Collectionmove2025 collection;

    public CollectionMoveDialogListener(Collectionmove2025 collection) {
        this.collection = collection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Collectionmove2025.goBack(collection);
    }
}
