/*
 * Sends a click on the bound view to MainActivity.onStartPaipan for the held activity. The clicked
 * view itself is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainActionClickListener2 implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.onStartPaipan(activity);
    }

    public MainActionClickListener2(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
