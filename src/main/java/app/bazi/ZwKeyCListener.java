/*
 * Click listener that first applies the branch text 未 to the view, then calls setSiHuaByGongGan
 * with that view's dayText field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"未"按钮点击监听器
 */
public class ZwKeyCListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyCListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "未");
        ZwView.setSiHuaByGongGan(this.view, this.view.dayText);
    }
}
