/*
 * Click listener that first applies the branch text 巳 to the view, then calls setSiHuaByGongGan
 * with that view's infoTextA field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"巳"按钮点击监听器
 */
public class ZwKeyAListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyAListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "巳");
        ZwView.setSiHuaByGongGan(this.view, this.view.infoTextA);
    }
}
