/*
 * Applies a year picked from the list. It reads the string at the clicked position in yearItems,
 * shows it in yearTv, parses it into activity.year, refreshes the year note and dismisses
 * yearDialog when one is set.
 */
package app.calendar;

import android.view.View;
import android.widget.AdapterView;

import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.MainActivity;

public class YearItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public YearItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String yearStr = activity.yearItems[position];
        activity.yearTv.setText(yearStr);
        // The string is trimmed first, so padding around the digits does not reach parseInt.
        activity.year = Integer.parseInt(yearStr.trim());
        // The lunar mode stops before 1901: picking 1900 while timeNlRb is checked shows a toast,
        // selects timeYalRb and sets ChartSettings.yalMode.
        if (activity.year < 1901 && activity.timeNlRb.isChecked()) {
            a.b.k.AppHelpers.showToast(activity, "不支持1901年以前的农历");
            activity.timeNlRb.setChecked(false);
            activity.timeYalRb.setChecked(true);
            ChartSettings.yalMode = true;
        }
        activity.updateYearNote();
        if (activity.yearDialog != null)
            activity.yearDialog.dismiss();
    }
}
