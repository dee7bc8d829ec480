/*
 * Dialog button listener that takes a list form but neither stores it nor acts on any click.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

public class EmptyListformListener implements DialogInterface.OnClickListener {

    public EmptyListformListener(UserNetCollectionListform2025 listform) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
