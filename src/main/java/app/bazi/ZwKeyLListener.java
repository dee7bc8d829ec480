/*
 * Click listener that first applies the branch text 亥 to the view, then calls setSiHuaByGongGan
 * with that view's hintTextEight field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"亥"按钮点击监听器
 */
public class ZwKeyLListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyLListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "亥");
        ZwView.setSiHuaByGongGan(this.view, this.view.hintTextEight);
    }
}
