/*
 * Handles a tap in the day list. It rebuilds the day strings from the activity's year and month
 * and the TimeSettings yalMode and running flags, then stores the chosen day as text and as an
 * int, refreshes the year note and closes pickerDialog3.
 */
package app.calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class ArrayItemClickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String[] items = activity.getDayItems(activity.year, activity.month, TimeSettings.yalMode, TimeSettings.running);
        String day = items[i].toString();
        activity.dayTv.setText(day);
        // trim strips padding before parseInt; an entry that is not numeric throws
        // NumberFormatException.
        activity.day = Integer.parseInt(day.trim());
        activity.updateYearNote();

        if (activity.pickerDialog3 != null)
            activity.pickerDialog3.dismiss();
    }

    public ArrayItemClickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}
