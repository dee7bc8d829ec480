/*
 * Handles a tap in the hour list. It shows the chosen hour in hourTv, may show a reminder toast
 * when hour 23 is chosen, and closes hourDialog if it exists.
 */
package app.calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.MainActivity;

public class HourPickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String hour = activity.hourItems[i].toString();
        activity.hourTv.setText(hour);

        // 选择23点时提示“早晚子”设置
        if (Integer.parseInt(hour) == 23) {
            // With hour23TipCount at 0 the toast shows and the count stays 0, so every pick of 23
            // toasts. A nonzero count is raised instead: 3 becomes 4, then 4 becomes 5 and is
            // reset to 0, so the next pick toasts.
            int count = activity.hour23TipCount;
            if (count == 0)
                a.b.k.AppHelpers.showToast(activity, "23点，请注意“早晚子”设置");
            else {
                count++;
                activity.hour23TipCount = count;
                if (count >= 5)
                    activity.hour23TipCount = 0;
            }
        }

        if (activity.hourDialog != null)
            activity.hourDialog.dismiss();
    }

    public HourPickListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
