/*
 * Each click stores yinGanType 3 through qmSettings, which persists the value and rechecks the
 * dirty flag, even when 3 is already set.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeThreeClickListener implements View.OnClickListener {
	public final QmSetActivity activity;

	public YinGanTypeThreeClickListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onClick(View v) {
		activity.qmSettings.setYinGanType(3);
	}
}
