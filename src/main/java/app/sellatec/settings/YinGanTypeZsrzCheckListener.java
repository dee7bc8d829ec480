/*
 * Checked stores yinGanTypeZsrz 1 and unchecked stores 2. Neither matches loadSettings' default of
 * 4, so after a load with no stored key the first toggle marks dirty.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanTypeZsrzCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;
	
	public YinGanTypeZsrzCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.qmSettings.setYinGanTypeZsrz(isChecked ? 1 : 2);
	}
}
