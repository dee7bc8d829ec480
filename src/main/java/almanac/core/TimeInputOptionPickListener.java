/*
 * Handles a tap in the month list. The tapped entry is shown in monthText and parsed into
 * activity.month, and onOptionChanged runs before the dialog closes.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputOptionPickListener implements AdapterView.OnItemClickListener {
    public final TimeInputActivity activity;
    public TimeInputOptionPickListener(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String month = activity.monthItems[position].toString();
        activity.monthText.setText(month);
        // trim strips padding, so an entry such as " 7" parses to 7.
        activity.month = Integer.parseInt(month.trim());
        TimeInputActivity.onOptionChanged(activity);
        // monthDialog can be null, and dismissal is skipped in that case.
        if (activity.monthDialog != null) activity.monthDialog.dismiss();
    }
}
