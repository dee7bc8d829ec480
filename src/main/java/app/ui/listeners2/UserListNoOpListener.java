/*
 * Dialog button handler that does nothing; it takes the list form only to match its sibling
 * listeners.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

/**
 * Listener for user collection list - does nothing
 */
public class UserListNoOpListener implements DialogInterface.OnClickListener {

    public UserListNoOpListener(UserCollectionListform2025 listForm) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
