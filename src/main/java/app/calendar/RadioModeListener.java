/*
 * Sets TimeSettings.sex to 1 when the checked id is sexManRb's, and to 0 for any other id,
 * including -1 when the group is cleared.
 */
package app.calendar;

import android.widget.RadioGroup;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class RadioModeListener implements RadioGroup.OnCheckedChangeListener
{
    public final MainActivity activity;

    public RadioModeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        TimeSettings.sex = (checkedId == activity.sexManRb.getId()) ? 1 : 0;
    }
}
