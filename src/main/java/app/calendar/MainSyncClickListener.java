/*
 * Sends a click on the bound view to MainActivity.openUserDetail for the held activity. The
 * clicked view is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainSyncClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.openUserDetail(activity);
    }

    public MainSyncClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
