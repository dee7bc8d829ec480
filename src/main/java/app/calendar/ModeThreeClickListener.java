/*
 * On click, sets the activity's calendarState type to 3, both by assigning the paiPanType field
 * directly and by calling setPaiPanType. When calendarState is null, the click does nothing.
 */
package app.calendar;

import android.view.View;

import app.sellatec.settings.SellatecSettings;

import com.example.mls.mdspaipan.MainActivity;

public class ModeThreeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        SellatecSettings mSetting = activity.calendarState;
        if (mSetting != null) {
            mSetting.paiPanType = 3;
            mSetting.setPaiPanType(3);
        }
    }

    public ModeThreeClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
