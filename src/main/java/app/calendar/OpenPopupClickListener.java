/*
 * On every click, opens MainPopActivity from the held activity through StringUtils.openActivity.
 * Which view was clicked makes no difference.
 */
package app.calendar;

import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.MainActivity;
import com.example.mls.mdspaipan.MainPopActivity;

public class OpenPopupClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        StringUtils.openActivity(activity, MainPopActivity.class);
    }

    public OpenPopupClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
