/*
 * Dialog button handler that opens the system screen for granting all-files access, an action
 * available from Android 11. It uses startActivityForResult with request code 123, so the activity
 * can recognize the result when it returns.
 */
package app.calendar;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.example.mls.mdspaipan.MainActivity;

public class ManageFilesPermissionListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        activity.startActivityForResult(intent, 123);
    }

    public ManageFilesPermissionListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
