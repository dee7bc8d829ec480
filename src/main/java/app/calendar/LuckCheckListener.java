/*
 * Saves the checkbox state through AppSettings.setLuckSs, with the activity as context, and logs
 * each change under the tag test.
 */
package app.calendar;

import android.util.Log;
import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.MainActivity;

public class LuckCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        AppSettings.setLuckSs(activity, b);
        Log.v("test", "luckSSCb.setOnCheckedChangeListen");
    }

    public LuckCheckListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
