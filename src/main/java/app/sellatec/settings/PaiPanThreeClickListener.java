/*
 * Each click stores paiPanType 3 through the activity's qmSettings, which persists it and rechecks
 * the dirty flag; loadSettings defaults this option to 0.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class PaiPanThreeClickListener implements View.OnClickListener {
	public final QmSetActivity activity;

	public PaiPanThreeClickListener(QmSetActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		activity.qmSettings.setPaiPanType(3);
	}
}
