/*
 * Spinner listener that forwards each selection to CangganSetForm.setHiddenStem for the branch 辰,
 * with slot index 1 and the chosen list position.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganChenSelectListener implements AdapterView.OnItemSelectedListener
{
	public final CangganSetForm form;
	
	public CangganChenSelectListener(CangganSetForm activity)
	{
		form = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{					
		CangganSetForm.setHiddenStem(form, "辰", 1, position);
	}

	/**
	 * Clearing the selection changes nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{}
}
