/*
 * Copies a check box's state into activity.useLunar, which TimeInputTimePickListener later passes
 * to dayItems when it builds the day list.
 */
package almanac.core;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputFlagToggle implements CompoundButton.OnCheckedChangeListener {
    public final TimeInputActivity activity;
    public TimeInputFlagToggle(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.useLunar = isChecked;
    }
}
