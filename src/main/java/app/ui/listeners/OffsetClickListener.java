/*
 * Click listener that opens LuckAdapter's liunian analysis for the stored key and sale, passing
 * the stored offset plus 9.
 */
package app.ui.listeners;

import android.view.View;

public class OffsetClickListener implements View.OnClickListener
{
	public final LuckAdapter owner;
	public final String key;
	public final String sale;
	public final int offset;
	
	public OffsetClickListener(LuckAdapter actitvity, String key, String sale, int offset)
	{
		owner = actitvity;
		this.key = key;
		this.sale = sale;
		this.offset = offset;
	}
	
	@Override
	public void onClick(View v)
	{
		LuckAdapter.openLiuNianAnalysis(owner, key, sale, offset + 9);
	}
	
	

}
