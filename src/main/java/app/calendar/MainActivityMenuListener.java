/*
 * Forwards every click on the attached view to MainActivity.openSummerTime for the held activity
 * and ignores which view was clicked.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainActivityMenuListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        MainActivity.openSummerTime(activity);
    }
}
