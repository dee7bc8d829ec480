/*
 * Sends a click to the static TimeInputActivity.clearFields, passing the activity this listener
 * was built with.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputClearFieldsListener implements View.OnClickListener {

    public final TimeInputActivity activity;

    public TimeInputClearFieldsListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimeInputActivity.clearFields(activity);
    }
}
