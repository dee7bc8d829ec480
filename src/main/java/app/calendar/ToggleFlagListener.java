/*
 * Checkbox listener for TimeSettings.zaoMode. Checking sets the flag and opens the dialog from
 * MainActivity.showZaowanDialog, and unchecking clears the flag. In both cases the value is then
 * passed to MainActivity.applyBoolSetting.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class ToggleFlagListener implements CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value)
    {
        if (value) {
            TimeSettings.zaoMode = true;
            MainActivity.showZaowanDialog(activity);
        } else
            TimeSettings.zaoMode = false;

        MainActivity.applyBoolSetting(activity, value);
    }

    public ToggleFlagListener(MainActivity activity) {
        this.activity = activity;
    }
}
