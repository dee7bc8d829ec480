/*
 * Each click opens the pattern picker by passing the stored BasicAndBeforeView2024 to its static
 * showPatternPicker.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

/**
 * BasicAndBeforeView2024 的点击监听器
 */
public class BasicAndBeforeFirstClickListener implements View.OnClickListener {
	public final BasicAndBeforeView2024 view;

	public BasicAndBeforeFirstClickListener(BasicAndBeforeView2024 target) {
		this.view = target;
	}

	public void onClick(View v) {
		BasicAndBeforeView2024.showPatternPicker(this.view);
	}
}
