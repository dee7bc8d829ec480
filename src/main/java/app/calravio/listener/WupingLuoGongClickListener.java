/*
 * Each click finishes the WupingLuoGong screen through its static finishActivity, so the wired
 * view acts as a close control.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.WupingLuoGong;

/**
 * WupingLuoGong 的点击监听器
 */
public class WupingLuoGongClickListener implements View.OnClickListener {
	public final WupingLuoGong gong;

	public WupingLuoGongClickListener(WupingLuoGong target) {
		this.gong = target;
	}

	public void onClick(View v) {
		WupingLuoGong.finishActivity(this.gong);

	}

}
