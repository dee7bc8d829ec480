/*
 * Handles a tap in the year list. The entry is shown in yearText and parsed into activity.year,
 * and then the year dialog closes.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import app.common.ToastHelper;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class YearPickItemListener implements AdapterView.OnItemClickListener {
    public final TimeInputActivity activity;
    public YearPickItemListener(TimeInputActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String year = activity.yearItems[position];
        activity.yearText.setText(year);
        activity.year = Integer.parseInt(year.trim());
        // A year before 1901 with leapCheck ticked shows a toast saying lunar dates before 1901
        // are unsupported. It also moves the check to normalCheck and sets yearWarned, which
        // TimeInputTimePickListener passes to dayItems. The year 1901 itself passes this check.
        if (activity.year < 1901 && activity.leapCheck.isChecked()) {
            ToastHelper.showToast(activity, "不支持1901年以前的农历");
            activity.leapCheck.setChecked(false);
            activity.normalCheck.setChecked(true);
            activity.yearWarned = true;
        }
        if (activity.yearDialog != null) activity.yearDialog.dismiss();
    }
}
