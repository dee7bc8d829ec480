/*
 * Switches date entry between the solar and lunar calendars, driven by the radio group. Choosing
 * timeYalRb sets TimeSettings.yalMode and hides runMonthLayout. Choosing the other button clears
 * yalMode, shows runMonthLayout and revalidates the day. For a year before 1901 it instead shows a
 * toast and puts the buttons back to solar. updateYearNote runs only when a mode was actually
 * accepted.
 */
package app.calendar;

import android.view.View;
import android.widget.RadioGroup;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class CalendarModeListener implements RadioGroup.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, final int checkedId)
    {
        boolean mode_flag = true;

        // 阳历
        if (checkedId == activity.timeYalRb.getId()) {
            TimeSettings.yalMode = true;
            activity.runMonthLayout.setVisibility(View.GONE);
        } else {
            // 阴历
            if (activity.year < 1901) {
                a.b.k.AppHelpers.showToast(activity, "不支持1901年以前的农历");
                activity.timeNlRb.setChecked(false);
                activity.timeYalRb.setChecked(true);

                // yalMode is forced to true again, so the rejected lunar choice never takes effect
                // even briefly.
                TimeSettings.yalMode = true;
                mode_flag = false;
            }

            if (mode_flag) {
                TimeSettings.yalMode = false;
                activity.runMonthLayout.setVisibility(View.VISIBLE);
                // validateDay runs after yalMode is cleared, so it sees lunar mode.
                MainActivity.validateDay(activity);

            } else
                return;
        }

        activity.updateYearNote();
    }

    public CalendarModeListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
