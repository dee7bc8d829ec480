/*
 * Click listener that first applies the branch text 酉 to the view, then calls setSiHuaByGongGan
 * with that view's hintTextTwo field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"酉"按钮点击监听器
 */
public class ZwKeyFListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyFListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "酉");
        ZwView.setSiHuaByGongGan(this.view, this.view.hintTextTwo);
    }
}
