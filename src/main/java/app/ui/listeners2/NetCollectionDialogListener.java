/*
 * A dialog click listener whose constructor ignores the form and whose click method has an empty
 * body.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

public class NetCollectionDialogListener implements DialogInterface.OnClickListener {
    public NetCollectionDialogListener(UserNetCollectionListForm form) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
