/*
 * Dialog button handler that calls MainActivity.openPpZwz for the held activity, the same target
 * as MainShareClickListener.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.MainActivity;

public class MainDialogOkListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        MainActivity.openPpZwz(activity);
    }

    public MainDialogOkListener(MainActivity activity) {
        this.activity = activity;
    }
}
