/*
 * Handles a tap in the month list. It shows and stores the chosen month, revalidates the day,
 * refreshes the year note and closes monthDialog if it exists.
 */
package app.calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.MainActivity;

public class ItemPickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String month = activity.monthItems[i].toString();
        activity.monthTv.setText(month);
        activity.month = Integer.parseInt(month.trim());
        // month is stored first so validateDay sees the new value, and updateYearNote runs after
        // validateDay.
        MainActivity.validateDay(activity);

        activity.updateYearNote();

        if (activity.monthDialog != null)
            activity.monthDialog.dismiss();
    }

    /*
     * 构造器
     */
    public ItemPickListener(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
}
