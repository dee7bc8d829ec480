/*
 * Each click calls the static BasicAndBeforeView2024.showBirthTimePicker for the stored view; the
 * clicked view argument is not used.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

/**
 * BasicAndBeforeView2024 的点击监听器
 */
public class BasicAndBeforeSecondClickListener implements View.OnClickListener {
	public final BasicAndBeforeView2024 view;

	public BasicAndBeforeSecondClickListener(BasicAndBeforeView2024 view) {
		this.view = view;
	}

	public void onClick(View v) {
		BasicAndBeforeView2024.showBirthTimePicker(this.view);

	}

}
