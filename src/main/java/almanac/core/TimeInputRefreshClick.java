/*
 * Click handler that calls TimeInputActivity.onRefreshClick with the activity given at
 * construction.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputRefreshClick implements View.OnClickListener {
    public final TimeInputActivity activity;
    public TimeInputRefreshClick(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { TimeInputActivity.onRefreshClick(activity); }
}
