/*
 * Click listener that first applies the branch text 子 to the view, then calls setSiHuaByGongGan
 * with that view's branchNoteText field.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 地支"子"按钮点击监听器
 */
public class ZwKeyKListener implements View.OnClickListener {
    public final ZwView view;

    public ZwKeyKListener(ZwView view) {
        this.view = view;
    }

    public void onClick(View view) {
        ZwView.applyText(this.view, "子");
        ZwView.setSiHuaByGongGan(this.view, this.view.branchNoteText);
    }
}
