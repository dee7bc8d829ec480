/*
 * List click listener that copies the picked entry of the form's items into the given text view,
 * closes the form's dialog, then refreshes the form.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyItemClickListener implements AdapterView.OnItemClickListener
{
	public final ZdyRenYuanDetail form;
	public final TextView text;
	
	public ZdyItemClickListener(ZdyRenYuanDetail activity, TextView textView)
	{
		form = activity;
		text = textView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) 
	{
		// pos indexes form.items directly, so the list must show that array in the same order.
		String selText = form.items[pos];
		text.setText(selText);
		
		AlertDialog dialog = form.dialog;
		// A null dialog is skipped, so the refresh still runs.
		if (dialog != null)
			dialog.dismiss();
		
		ZdyRenYuanDetail.refreshAfterPick(form);
	}
}
