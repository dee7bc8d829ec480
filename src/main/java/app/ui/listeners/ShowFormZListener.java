/*
 * Click listener that opens the form's birth time picker through BzShowForm.showBirthTimePicker.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormZListener implements View.OnClickListener
{
	public final BzShowForm form;
	
	public ShowFormZListener(BzShowForm activity)
	{
		form = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		BzShowForm.showBirthTimePicker(form);
	}
}
