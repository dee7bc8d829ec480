/*
 * Opens the year picker through MainActivity.showYearPicker for the held activity. The clicked
 * view is ignored.
 */
package app.calendar;

import android.view.View;

import com.example.mls.mdspaipan.MainActivity;

public class MainButtonClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    @Override
    public void onClick(View view)
    {
        MainActivity.showYearPicker(activity);
    }

    public MainButtonClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
