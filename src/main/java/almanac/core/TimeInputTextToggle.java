/*
 * Mirrors a check box into activity.isManual. Unchecking also clears ganText and zhiText so no
 * manual entry stays behind.
 */
package almanac.core;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputTextToggle implements CompoundButton.OnCheckedChangeListener {
    public final TimeInputActivity activity;
    public TimeInputTextToggle(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checking leaves both text fields as they are, so any earlier text stays visible.
            activity.isManual = true;
        } else {
            activity.isManual = false;
            activity.ganText.setText("");
            activity.zhiText.setText("");
        }
    }
}
