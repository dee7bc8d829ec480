/*
 * Dialog button listener that requests the permissions in the form's missingPermissions list, read
 * at click time and copied into a String array.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class HistoryListPickDialog implements DialogInterface.OnClickListener {
    public final PPHistoryListForm owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The system hands request code 321 back to the form's permission-result callback to match
        // this request.
        ActivityCompat.requestPermissions(
            owner,
            owner.missingPermissions.toArray(new String[owner.missingPermissions.size()]),
            321
        );
    }

    public HistoryListPickDialog(PPHistoryListForm owner){this.owner=owner;}
}
