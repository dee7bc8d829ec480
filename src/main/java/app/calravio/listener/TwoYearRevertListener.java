/*
 * Resets the screen's thisYear to its yearOffset, sets needsRequery, then calls requestData, so
 * the flag is already true when the request runs.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

/**
 * 两年八字撤消事件监听器
 */
public class TwoYearRevertListener implements DialogInterface.OnClickListener {
	public final ShowTwoYear2024 year;

	public TwoYearRevertListener(ShowTwoYear2024 year) {
		this.year = year;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.year.thisYear = this.year.yearOffset;
		this.year.needsRequery = true;
		this.year.requestData();
	}
}
