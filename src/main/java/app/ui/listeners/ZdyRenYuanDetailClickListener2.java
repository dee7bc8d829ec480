/*
 * Click listener that refreshes the ZdyRenYuanDetail form's text through refreshText, passing the
 * form's own text field.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

public class ZdyRenYuanDetailClickListener2 implements View.OnClickListener
{
	public final ZdyRenYuanDetail form;
	
	public ZdyRenYuanDetailClickListener2(ZdyRenYuanDetail activity)
	{
		form = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		ZdyRenYuanDetail.refreshText(form, form.text);
	}
}
