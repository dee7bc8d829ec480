/*
 * Handles a pick from the hour list: it stores the chosen hour, builds a text label for it, and
 * shows a confirm dialog whose OK button runs TwoYearConfirmListener2.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

/**
 * 时辰选择完成后触发的监听器
 */
public class HourPickerListener implements DialogInterface.OnClickListener {
	public final ShowTwoYear2024 year;

	/**
	 * 时辰选择完成后触发的监听器
	 */
	public HourPickerListener(ShowTwoYear2024 year) {
		this.year = year;
	}

	/**
	 * 时辰选择完成后触发的监听器处理方法
	 */
	public void onClick(DialogInterface dialog, int which) {
		int newHour = this.year.zodiacHours[which];
		this.year.birthHour = newHour;
		// birthHour is assigned before this check, so a pick equal to ChartSettings.colorE is
		// still stored but produces no label or dialog.
		if (newHour == ChartSettings.colorE) {
			return;
		}
		StringUtils.logValue("getChangedTimeStr", which, "test");
		
		ShowTwoYear2024 year = this.year;
		String newTimeDesc;
		// Indexes 0 and 12 both use the 子 label, for 0-1 and 23-24 hours, so they get fixed
		// strings instead of the built range.
		if (which == 0) {
			newTimeDesc = "子(0-1时)";
		} else if (which == 12) {
			newTimeDesc = "子(23-24时)";
		} else {
			int hour = year.zodiacHours[which];
			StringBuilder sb = new StringBuilder();
			StringUtils.appendRange(sb, year.zodiacNames[which], "(", hour, "-", hour, 2);
			newTimeDesc = sb.append("时)").toString();
		}
		year.lastResult = newTimeDesc;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.year);
		StringUtils.appendAndSetMessage(StringUtils.newBuilder("切换到新时间:\n"), this.year.lastResult, builder).setPositiveButton("确定", new TwoYearConfirmListener2(this.year)).setNegativeButton("取消", null).show();
	}
}
