/*
 * Stores a check box's state as the boolean "colorname" in the "qimenset" preferences, reached
 * through the Context held by the activity's qmSettings, and logs the new state.
 */
package app.sellatec.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

import app.util.StringUtils;

public class ColorNameCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final QmSetActivity activity;

	public ColorNameCheckListener(QmSetActivity activ) {
	activity = activ;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This writes "colorname" directly and never touches SellatecSettings. colorName and dirty
		// stay unchanged until the next loadSettings.
		SharedPreferences.Editor editor = activity.qmSettings.context.getSharedPreferences(
			"qimenset", Context.MODE_PRIVATE).edit();
		editor.putBoolean("colorname", isChecked);
		// commit() writes synchronously before returning, so a loadSettings call made right after
		// this reads the new value.
		editor.commit();
		StringUtils.appendAndLog(new StringBuilder(), "_colorname2025 ", isChecked, "test");
	}
}
