/*
 * Copies the checkbox state into TimeSettings.noHour. When the box is checked and realSolarCb is
 * also checked, it unchecks realSolarCb and shows a toast, so checking this box always leaves
 * realSolarCb off.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class SunCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value)
    {
        if (value) {
            TimeSettings.noHour = true;

            // 若当前复选框‘真太阳时’也已经被选中，将其取消，并提示用户:时辰不确定时，不可设置真太阳时
            if (activity.realSolarCb.isChecked()) {
                activity.realSolarCb.setChecked(false);
                a.b.k.AppHelpers.showToast(activity, "时辰不确定的情况下，不可设置真太阳时");
            }
        } else
            TimeSettings.noHour = false;
    }

    public SunCheckListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
