/*
 * Sends a click on the bound view to MainActivity.showHourPicker for the held activity. The
 * clicked view is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainViewClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.showHourPicker(activity);
    }

    public MainViewClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
