/*
 * Dialog button handler that calls MainActivity.onStorageDenied for the held activity, whatever
 * button index is reported.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.MainActivity;

public class MainConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        MainActivity.onStorageDenied(activity);
    }

    public MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }
}
