/*
 * Sends a click on the bound view to MainActivity.openRealtimeNote for the held activity. The
 * clicked view is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainSaveClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.openRealtimeNote(activity);
    }

    public MainSaveClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
