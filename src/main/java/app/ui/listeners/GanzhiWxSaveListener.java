/*
 * Saves the switch state under the ganzhiwx key in the private bzotherset preferences each time it
 * changes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class GanzhiWxSaveListener implements CompoundButton.OnCheckedChangeListener
{
	public final SetForm form;

	public GanzhiWxSaveListener(SetForm activity)
	{
		form = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean fx)
	{
		SharedPreferences preferences = form.getSharedPreferences("bzotherset", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("ganzhiwx", fx);
		
		// commit writes synchronously, so the value is stored before the callback returns.
		editor.commit();
	}

}
