/*
 * Click listener that first applies the branch text 申 to the view, then calls setSiHuaByGongGan
 * with that view's fillDayCells field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"申"按钮点击监听器
 */
public class ZwKeyDListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyDListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "申");
        ZwView.setSiHuaByGongGan(this.view, this.view.fillDayCells);
    }
}
