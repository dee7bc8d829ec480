/*
 * Forwards every click on the attached view to MainActivity.openSetForm for the held activity and
 * adds no logic of its own.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        MainActivity.openSetForm(activity);
    }
}
