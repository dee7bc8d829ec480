package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Selects layout option 1 on any click.
 */
public class SetActivityClickListener1 implements View.OnClickListener {
    public final QmSetActivity activity;

    /**
     * Keeps the activity for the listener's lifetime.
     */
    public SetActivityClickListener1(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.qmSettings.selectLayoutOption(1);
    }
}
