/*
 * Passes every checked-state change of the bound button to MainActivity.savePinpTimeSetting with
 * the new state. Storing the setting is left to that method.
 */
package app.calendar;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class MainCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        MainActivity.savePinpTimeSetting(activity, arg1);
    }

    public MainCheckChangeListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
