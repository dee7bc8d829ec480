package app.ui.listeners;

import android.content.DialogInterface;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Sends the user to the system settings where storage access is granted.
 */
public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final BzShowForm form;

    public PermissionSettingsListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button in which is ignored, so attach this only to the button meant to open
        // settings.
        BzShowForm.openPermissionSettings(this.form);
    }
}
