/*
 * Click listener that first applies the branch text 卯 to the view, then calls setSiHuaByGongGan
 * with that view's branchText field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"卯"按钮点击监听器
 */
public class ZwKeyGListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyGListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "卯");
        ZwView.setSiHuaByGongGan(this.view, this.view.branchText);
    }
}
