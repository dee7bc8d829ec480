/*
 * Holds the QmSetActivity whose qmSettings it writes. The view argument is never read, so one
 * instance can serve several views with the same effect.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Stores paiPanType 0 on any click.
 */
public class SetActivityClickListener implements View.OnClickListener {
    public final QmSetActivity activity;

    public SetActivityClickListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.qmSettings.setPaiPanType(0);
    }
}
