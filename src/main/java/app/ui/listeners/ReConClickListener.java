/*
 * Click listener that sets the form's step to 3, then refreshes its highlight so that the refresh
 * sees the new step.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConClickListener implements View.OnClickListener
{
	public final BzReConInput form;
	
	public ReConClickListener(BzReConInput form)
	{
		this.form = form;
	}
	
	@Override
	public void onClick(View v)
	{
		form.step = 3;
		form.refreshHighlight();
	}
}
