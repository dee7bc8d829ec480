/*
 * Connects update-check results to the main activity. A failed download sends message 1008 to the
 * activity's handler, which decides what happens next. Dismissing the update closes the activity.
 */
package app.calendar;

import com.example.mls.mdspaipan.MainActivity;

public class ActivityCallbackHandler implements UpdateChecker.UpdateCallback {

    public final MainActivity activity;

    @Override
    public void onDownloadFailed() {
        activity.handler.sendEmptyMessage(1008);
    }

    @Override
    public void onUpdateDismissed() {
        activity.finish();
    }

    public ActivityCallbackHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
