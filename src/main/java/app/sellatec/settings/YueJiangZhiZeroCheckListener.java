/*
 * Stores yueJiangZhiType 0, which is loadSettings' default, only when this button becomes checked;
 * the unchecked event is skipped so a deselected option cannot overwrite the choice.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YueJiangZhiZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;
	
	
	public YueJiangZhiZeroCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.qmSettings.setYueJiangZhiType(0);
		}
	}
}
