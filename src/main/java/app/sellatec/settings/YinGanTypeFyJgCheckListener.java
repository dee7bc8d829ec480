/*
 * Maps the check box to yinGanTypeFyJg, storing 1 when checked and 2 when unchecked. Every toggle
 * writes, and 2 is also loadSettings' default.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeFyJgCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;

	public YinGanTypeFyJgCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.qmSettings.setYinGanTypeFyJg(isChecked ? 1 : 2);
	}
}
