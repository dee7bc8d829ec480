/*
 * On each click, rebuilds the day entries for the activity's current year and month and shows them
 * in a list dialog, scrolled to the saved birth day. Taps on a row go to ArrayItemClickListener.
 * The dialog is kept on the activity as pickerDialog3.
 */
package app.calendar;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.R;

public class BirthDateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        // The entries are recomputed on every click so they follow the year and month chosen at
        // that moment. They are also stored in the activity's extraItems.
        activity.extraItems = activity.getDayItems(activity.year, activity.month, TimeSettings.yalMode, TimeSettings.running);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.extraItems);
        View diag = activity.getLayoutInflater().inflate(R.layout.time_select_list, null);
        ListView list = diag.findViewById(R.id.lv_time_list);
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        // birthDay counts from one and list positions count from zero, so birthDay 15 scrolls the
        // list to position 14.
        list.setSelection(TimeSettings.birthDay - 1);
        list.setOnItemClickListener(new ArrayItemClickListener(activity));
        // The dialog has only a cancel button; a day is chosen by tapping a row, not by
        // confirming.
        activity.pickerDialog3 = new AlertDialog.Builder(activity)
                .setTitle("选择出生日")
                .setView(diag)
                .setNegativeButton("取消", null)
                .create();
        activity.pickerDialog3.show();
    }

    public BirthDateClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
