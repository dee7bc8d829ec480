/*
 * Copies a switch's checked state into the static TimeSettings.zaoMode flag, so every reader of
 * that shared field sees the latest toggle.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 选项开关监听器，更新 TimeSettings.zaoMode
 */
public class BzTimeFlagOneListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * The form argument is accepted but not kept.
     */
    public BzTimeFlagOneListener(BzTimeInput form) { }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        TimeSettings.zaoMode = isChecked;
    }
}
