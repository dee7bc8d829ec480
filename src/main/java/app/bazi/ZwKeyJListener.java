/*
 * Click listener that first applies the branch text 丑 to the view, then calls setSiHuaByGongGan
 * with that view's hintTextSix field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"丑"按钮点击监听器
 */
public class ZwKeyJListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyJListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "丑");
        ZwView.setSiHuaByGongGan(this.view, this.view.hintTextSix);
    }
}
