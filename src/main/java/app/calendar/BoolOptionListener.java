/*
 * Copies the checked state into the static TimeSettings.running flag, which ArrayItemClickListener
 * reads when building day items. The constructor keeps nothing.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class BoolOptionListener implements CompoundButton.OnCheckedChangeListener
{
    public BoolOptionListener(MainActivity mainActivity)
    {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        TimeSettings.running = b;
    }
}
