/*
 * Click listener that passes any click to ZwView.finishActivity on the held view, ignoring which
 * widget was clicked.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 按钮点击监听器
 */
public class ZwJumpClickListener implements View.OnClickListener {
    public final ZwView view;

    public ZwJumpClickListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View v) {
        ZwView.finishActivity(this.view);
    }
}
