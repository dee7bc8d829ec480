/*
 * Forwards a dialog button press to MainActivity.openSetForm for the held activity; neither the
 * dialog nor the pressed button is inspected.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.MainActivity;

public class MainActivityDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        MainActivity.openSetForm(activity);
    }
}
