/*
 * Click listener that passes any click to ZwView.openSetNote on the held view, ignoring the
 * clicked widget.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 「设置」按钮点击监听器
 */
public class ZwOptionOListener implements View.OnClickListener {
    public final ZwView view;

    public ZwOptionOListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View v) {
        ZwView.openSetNote(this.view);
    }
}
