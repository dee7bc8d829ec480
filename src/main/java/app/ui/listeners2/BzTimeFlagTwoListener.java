/*
 * Copies a switch's checked state into the static TimeSettings.summerTime flag, so every reader of
 * that shared field sees the latest toggle.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 选项开关监听器，更新 TimeSettings.summerTime
 */
public class BzTimeFlagTwoListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * The form argument is accepted but not kept.
     */
    public BzTimeFlagTwoListener(BzTimeInput form) { }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        TimeSettings.summerTime = isChecked;
    }
}
