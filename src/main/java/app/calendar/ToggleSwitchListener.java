/*
 * Forwards every checked-state change, both on and off, to MainActivity.onBanmianToggled with the
 * held activity. It keeps no state of its own.
 */
package app.calendar;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value)
    {
        MainActivity.onBanmianToggled(activity, value);
    }

    public ToggleSwitchListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
