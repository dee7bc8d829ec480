/*
 * Copies the checked state into TimeSettings.summerTime. The activity passed to the constructor is
 * not kept.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class NOptionListener implements CompoundButton.OnCheckedChangeListener
{
    public NOptionListener(MainActivity mainActivity)
    {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        TimeSettings.summerTime = b;
    }
}
