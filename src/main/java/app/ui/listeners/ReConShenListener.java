/*
 * Click listener that enters the character 申 into the BzReConInput form through enterChar.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConShenListener implements View.OnClickListener
{
	public final BzReConInput form;
	
	
	public ReConShenListener(BzReConInput activity)
	{
		form = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		BzReConInput.enterChar(form, "申");
	}
}
