/*
 * Forwards every click on the attached view to MainActivity.updateDateDisplay for the held
 * activity and ignores which view was clicked.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainActivityViewListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityViewListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        MainActivity.updateDateDisplay(activity);
    }
}
