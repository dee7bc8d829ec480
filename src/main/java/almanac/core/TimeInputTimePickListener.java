/*
 * Handles a tap in the day list. The tapped entry is shown in dayText and parsed into
 * activity.day, then the dialog closes.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputTimePickListener implements AdapterView.OnItemClickListener {
    public final TimeInputActivity activity;
    public TimeInputTimePickListener(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is rebuilt here from year, month, yearWarned and useLunar. The position is only
        // valid if this rebuilt array matches the one the dialog shows.
        String day = activity.dayItems(activity.year, activity.month, activity.yearWarned, activity.useLunar)[position].toString();
        activity.dayText.setText(day);
        activity.day = Integer.parseInt(day.trim());
        // dayDialog can be null, and dismissal is skipped in that case.
        if (activity.dayDialog != null) activity.dayDialog.dismiss();
    }
}
