/*
 * Stores yinGanTypeFy 4 only when this button becomes checked; the unchecked event is ignored. The
 * value 4 is also the default loadSettings uses.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanFyFourCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;
	
	public YinGanFyFourCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.qmSettings.setYinGanTypeFy(4);
		}
	}
}
