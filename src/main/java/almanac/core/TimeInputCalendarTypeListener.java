/*
 * Switches the time-input screen between solar and lunar entry when the radio group changes. Solar
 * hides the extra options. Lunar refreshes the leap-month data.
 */
package almanac.core;

import android.view.View;
import android.widget.RadioGroup;

import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputCalendarTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final TimeInputActivity activity;

    public TimeInputCalendarTypeListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Picking the solar radio button needs no year check.
        if (checkedId == activity.yalRadio.getId()) {
            activity.yalMode = true;
            activity.solarOptionsLayout.setVisibility(View.GONE);
            return;
        }

        // Lunar input starts at 1901; otherwise switch back to the solar calendar.
        if (activity.year < 1901) {
            AppHelpers.showToast(activity, "不支持1901年以前的农历");
            // The radio buttons are reset in code, which may fire this listener again with the
            // solar id; that path only hides the options.
            activity.nlRadio.setChecked(false);
            activity.yalRadio.setChecked(true);
            activity.yalMode = true;
            return;
        }

        activity.yalMode = false;
        activity.solarOptionsLayout.setVisibility(View.VISIBLE);
        // The leap-month list is rebuilt only after yalMode is false, so it reflects lunar mode.
        TimeInputActivity.refreshLeapMonths(activity);
    }
}
