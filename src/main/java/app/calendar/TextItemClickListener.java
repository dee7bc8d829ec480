/*
 * Handles a tap in the minute list. It shows minuteItems[i] in minuteTv as text, without parsing
 * it, and closes minuteDialog if it exists. Unlike the day and month pickers, no field or note is
 * updated.
 */
package app.calendar;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.MainActivity;

public class TextItemClickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        String minute = activity.minuteItems[i];
        activity.minuteTv.setText(minute);

        if (activity.minuteDialog != null)
            activity.minuteDialog.dismiss();
    }

    public TextItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
