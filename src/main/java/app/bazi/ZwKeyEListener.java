/*
 * Click listener that first applies the branch text 辰 to the view, then calls setSiHuaByGongGan
 * with that view's hintText field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"辰"按钮点击监听器
 */
public class ZwKeyEListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyEListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "辰");
        ZwView.setSiHuaByGongGan(this.view, this.view.hintText);
    }
}
