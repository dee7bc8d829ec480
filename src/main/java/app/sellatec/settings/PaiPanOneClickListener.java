/*
 * Reacts to clicks rather than to check changes, so each click on its view writes the value again
 * without testing any state.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Stores paiPanType 1 on any click.
 */
public class PaiPanOneClickListener implements View.OnClickListener {
    public final QmSetActivity activity;

    public PaiPanOneClickListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.qmSettings.setPaiPanType(1);
    }
}
