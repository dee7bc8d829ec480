/*
 * Each click stores jianYueType 1 through the activity's qmSettings, which persists it and
 * rechecks the dirty flag, even when 1 is already set.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class JianYueOneClickListener implements View.OnClickListener {
	public final QmSetActivity activity;

	public JianYueOneClickListener(QmSetActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		activity.qmSettings.setJianYueType(1);
	}
}
