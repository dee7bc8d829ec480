/*
 * Click listener that calls BzShowForm.toggleFxMore on its form.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormDListener implements View.OnClickListener
{
	public final BzShowForm form;
	
	public ShowFormDListener(BzShowForm activity)
	{
		form = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		BzShowForm.toggleFxMore(form);
	}
}
