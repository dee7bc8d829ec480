/*
 * Click listener that passes any click to ZwView.checkStorageMode for the held view.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 点击时检查存储模式的监听器
 */
public class ZwViewCListener implements View.OnClickListener {
    public final ZwView view;

    public ZwViewCListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View v) {
        ZwView.checkStorageMode(this.view);
    }
}
