/*
 * Click handler that calls ZdyRenYuanSiLing.openDetail with the object it was built with and the
 * fixed branch 戌.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanSiLing;

/**
 * 戌 按钮点击监听器
 */
public class ZdyRenYuanSiLingAltClickListener implements View.OnClickListener {

    public final ZdyRenYuanSiLing siling;

    public ZdyRenYuanSiLingAltClickListener(ZdyRenYuanSiLing siling) {
        this.siling = siling;
    }

    public void onClick(View arg0) {
        ZdyRenYuanSiLing.openDetail(siling, "戌");
    }
}
