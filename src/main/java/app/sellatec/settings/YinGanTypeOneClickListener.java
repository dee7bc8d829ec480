/*
 * Each click stores yinGanType 1 through qmSettings, rewriting the preference even when it is
 * unchanged; 1 is also the default loadSettings uses.
 */
package app.sellatec.settings;

import android.view.View;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeOneClickListener implements View.OnClickListener {
	public final QmSetActivity activity;

	public YinGanTypeOneClickListener(QmSetActivity activ) {
		activity = activ;
	}

	@Override
	public void onClick(View v) {
		activity.qmSettings.setYinGanType(1);
	}
}
