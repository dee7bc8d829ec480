/*
 * Sends a click on the bound view to MainActivity.openPpZwz, the same action that
 * MainDialogOkListener triggers from a dialog.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.openPpZwz(activity);
    }

    public MainShareClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
