/*
 * Click listener that first applies the branch text 戌 to the view, then calls setSiHuaByGongGan
 * with that view's hintTextFour field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"戌"按钮点击监听器
 */
public class ZwKeyHListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyHListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "戌");
        ZwView.setSiHuaByGongGan(this.view, this.view.hintTextFour);
    }
}
