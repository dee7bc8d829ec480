/*
 * Click listener that builds a new FontAdjustPopup from the view and its fontSizeClickListener. It
 * stores the popup in dataStore, replacing any earlier one, and shows it.
 */
package app.bazi;

import android.view.View;

import app.calendar.FontAdjustPopup;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 弹出字号调整窗口的按钮监听器
 */
public class ZwSearchStartListener implements View.OnClickListener {
    public final ZwView view;

    public ZwSearchStartListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        this.view.dataStore = new FontAdjustPopup(this.view, this.view.fontSizeClickListener);
        this.view.dataStore.show();
    }
}
