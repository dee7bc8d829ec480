/*
 * Dialog button listener that opens the system settings screen for all-files access from the bound
 * BzShowForm. startActivity returns no result, so the form has to notice any change in access
 * later.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ManageAllFilesPermissionClick implements DialogInterface.OnClickListener {
    public final BzShowForm owner;
    public ManageAllFilesPermissionClick(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        owner.startActivity(intent);
    }
}
