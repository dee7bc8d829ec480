/*
 * Forwards the tapped item index from a choice dialog to ShowTwoYear2024.confirmPatternSwitch on
 * the stored screen.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

/**
 * 两年八字选择监听器 用于处理选项点击
 */
public class TwoYearChoiceListener implements DialogInterface.OnClickListener {
	public final ShowTwoYear2024 year;

	public TwoYearChoiceListener(ShowTwoYear2024 target) {
		this.year = target;
	}

	public void onClick(DialogInterface dialog, int which) {
		ShowTwoYear2024.confirmPatternSwitch(this.year, which);
	}
}
