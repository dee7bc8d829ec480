/*
 * Calls AppSettings.setFxMidQi with true when the button becomes checked; unchecking it does
 * nothing.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;
import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormTrueListener implements CompoundButton.OnCheckedChangeListener
{
	public final SetForm form;
	
	public SetFormTrueListener(SetForm activity)
	{
		form = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean fx)
	{
		// Acting only on true means the call runs when this option is picked, not when it is left.
		if (fx)
		{
			AppSettings.setFxMidQi(form, true);
		}
	}
}
