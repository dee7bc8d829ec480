/*
 * Opens the month picker through MainActivity.showMonthPicker for the held activity. The clicked
 * view is ignored.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainActionClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public void onClick(View view)
    {
        MainActivity.showMonthPicker(activity);
    }

    public MainActionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
