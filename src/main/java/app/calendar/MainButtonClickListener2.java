/*
 * Sends a click on the bound view to MainActivity.showMinutePicker for the held activity. The
 * clicked view is not used.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainButtonClickListener2 implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View it) {
        MainActivity.showMinutePicker(activity);
    }

    public MainButtonClickListener2(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
