/*
 * Click handler that calls TimeInputActivity.onPrimaryClick with the activity given at
 * construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputPrimaryClick implements View.OnClickListener {
    public final TimeInputActivity activity;
    public TimeInputPrimaryClick(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { TimeInputActivity.onPrimaryClick(activity); }
}
