/*
 * Click listener that first applies the branch text 寅 to the view, then calls setSiHuaByGongGan
 * with that view's dayText2 field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"寅"按钮点击监听器
 */
public class ZwKeyIListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyIListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "寅");
        ZwView.setSiHuaByGongGan(this.view, this.view.dayText2);
    }
}
