/*
 * Stores yinGanTypeFy 1 only when this button becomes checked; ignoring the unchecked event keeps
 * a deselected option from overwriting the new choice.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YinGanFyOneCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;

	
	public YinGanFyOneCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.qmSettings.setYinGanTypeFy(1);
		}
	}
}
