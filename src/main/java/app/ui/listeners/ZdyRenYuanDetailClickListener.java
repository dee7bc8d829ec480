/*
 * Click handler that calls ZdyRenYuanDetail.showOptions with the detail it was built with. The
 * clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.ZdyRenYuanDetail;

/**
 * 详情按钮点击监听器
 */
public class ZdyRenYuanDetailClickListener implements View.OnClickListener {

    public final ZdyRenYuanDetail detail;

    public ZdyRenYuanDetailClickListener(ZdyRenYuanDetail detail) {
        this.detail = detail;
    }

    public void onClick(View arg0) {
        ZdyRenYuanDetail.showOptions(detail);
    }
}
