/*
 * Dialog button handler that calls MainActivity.openPermissionSettings for the held activity,
 * whatever button index is reported.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.MainActivity;

public class MainDialogCancelListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        MainActivity.openPermissionSettings(activity);
    }

    public MainDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }
}
