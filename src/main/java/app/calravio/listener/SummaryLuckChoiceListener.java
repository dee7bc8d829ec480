/*
 * Passes the index of the tapped dialog item to SummaryAndAllLucksView.confirmPatternChange for
 * the stored view, which handles the rest.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

/**
 * 摘要视图选项点击监听器
 */
public class SummaryLuckChoiceListener implements DialogInterface.OnClickListener {
	public final SummaryAndAllLucksView view;

	public SummaryLuckChoiceListener(SummaryAndAllLucksView target) {
		this.view = target;
	}

	public void onClick(DialogInterface dialog, int which) {
		SummaryAndAllLucksView.confirmPatternChange(this.view, which);
	}
}
