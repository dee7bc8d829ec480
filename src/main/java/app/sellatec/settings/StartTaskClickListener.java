/*
 * Each click builds a new FontAdjustPopup for the activity with the activity's clickListener. It
 * stores the popup in fontAdjustPopup, replacing any earlier one, then shows it.
 */
package app.sellatec.settings;

import android.view.View;

import app.calendar.FontAdjustPopup;

import com.example.mls.mdspaipan.qm.QmActivity;

public class StartTaskClickListener implements View.OnClickListener {
    public final QmActivity activity;
    public StartTaskClickListener(QmActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.fontAdjustPopup = new FontAdjustPopup(activity, activity.clickListener);
        activity.fontAdjustPopup.show();
    }
}
