/*
 * Confirm button handler used by HourPickerListener; it calls ShowTwoYear2024.applyReuseAndQuery
 * for the stored screen, whatever button index arrives.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

/**
 * 两年八字确认监听器
 */
public class TwoYearConfirmListener2 implements DialogInterface.OnClickListener {
	public final ShowTwoYear2024 year;

	public TwoYearConfirmListener2(ShowTwoYear2024 target) {
		this.year = target;
	}

	public void onClick(DialogInterface dialog, int which) {
		ShowTwoYear2024.applyReuseAndQuery(this.year);
	}
}
