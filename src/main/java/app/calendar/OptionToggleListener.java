/*
 * Sets TimeSettings.vectBzMode in memory first, then passes the same value to
 * MainActivity.saveVectBzSetting for the held activity.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class OptionToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value)
    {
        TimeSettings.vectBzMode = value;
        MainActivity.saveVectBzSetting(activity, value);
    }

    public OptionToggleListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
