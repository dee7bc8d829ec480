/*
 * Sends a click on the bound view to MainActivity.openLocalFinder for the held activity. The
 * clicked view is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainRefreshClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.openLocalFinder(activity);
    }

    public MainRefreshClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
