/*
 * Stores yueJiangShunniType 1 only when this button becomes checked; the unchecked event is
 * skipped so a deselected option cannot overwrite the choice. loadSettings defaults it to 0.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YueJiangShunniOneCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;

	
	public YueJiangShunniOneCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.qmSettings.setYueJiangShunniType(1);
		}
	}
}
