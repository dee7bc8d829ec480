/*
 * Sends a click to the static TimeInputActivity.adjustYear, passing the activity this listener was
 * built with.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputAdjustYearListener implements View.OnClickListener {

    public final TimeInputActivity activity;

    public TimeInputAdjustYearListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimeInputActivity.adjustYear(activity);
    }
}
