/*
 * Copies the view's selectedPattern into the shared static ChartSettings.lastQuery, then calls
 * requestSummary, so the value is in place before the request starts.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

/**
 * 摘要视图确认监听器：保存所选项并重新请求摘要
 */
public class SummaryViewConfirmListener implements DialogInterface.OnClickListener {
	public final SummaryAndAllLucksView view;

	public SummaryViewConfirmListener(SummaryAndAllLucksView target) {
		this.view = target;
	}

	public void onClick(DialogInterface dialog, int which) {
		ChartSettings.lastQuery = view.selectedPattern;
		view.requestSummary();
	}
}
