/*
 * Shows a list dialog of time choices on the time-input screen. Each click rebuilds the list from
 * the current year, month, calendar mode and leap flag. A pick from the list is handled by
 * TimeInputTimePickListener.
 */
package almanac.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputPickerDialogListener implements View.OnClickListener {

    public final TimeInputActivity activity;

    public TimeInputPickerDialogListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt on every click, so changes to the date or mode since the last dialog
        // are picked up.
        activity.timeOptions = activity.buildTimeList(activity.year, activity.month, activity.yalMode, activity.leapMonthRun);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, activity.timeOptions);
        // The layout is inflated with a null parent because AlertDialog.Builder.setView attaches
        // it.
        View listView = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
        ListView pickerList = (ListView) listView.findViewById(R.id.lv_time_list);
        pickerList.setDividerHeight(0);
        pickerList.setAdapter(adapter);
        // The list scrolls so the item at selectedIndex - 1 is first. For example, a selectedIndex
        // of 5 puts the list at item 4.
        pickerList.setSelection(activity.selectedIndex - 1);
        // Picks are passed to a separate listener that shares the same activity.
        pickerList.setOnItemClickListener(new TimeInputTimePickListener(activity));

        // The dialog is stored on the activity, so other code can reach the open instance. The
        // cancel button only closes it.
        activity.pickerDialog = new AlertDialog.Builder(activity)
                .setTitle("选择出生日")
                .setView(listView)
                .setNegativeButton("取消", null)
                .create();
        activity.pickerDialog.show();
    }
}
