/*
 * Each click stores yinGanType 2 through qmSettings, which persists the value and rechecks the
 * dirty flag, even when 2 is already set.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeTwoClickListener implements View.OnClickListener {
	public final QmSetActivity activity;

	public YinGanTypeTwoClickListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onClick(View v) {
		activity.qmSettings.setYinGanType(2);
	}
}
