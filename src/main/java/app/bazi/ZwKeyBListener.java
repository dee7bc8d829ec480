/*
 * Click listener that first applies the branch text 午 to the view, then calls setSiHuaByGongGan
 * with that view's infoTextB field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"午"按钮点击监听器
 */
public class ZwKeyBListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyBListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "午");
        ZwView.setSiHuaByGongGan(this.view, this.view.infoTextB);
    }
}
