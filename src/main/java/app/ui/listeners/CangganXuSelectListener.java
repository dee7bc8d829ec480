/*
 * Spinner listener that forwards each selection to CangganSetForm.setHiddenStem for the branch 戌,
 * with slot index 0 and the chosen list position.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganXuSelectListener implements AdapterView.OnItemSelectedListener
{
	public final CangganSetForm form;
	
	public CangganXuSelectListener(CangganSetForm activity)
	{
		form = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		CangganSetForm.setHiddenStem(form, "戌", 0, position);
	}

	/**
	 * Clearing the selection changes nothing.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{}
}
