/*
 * Click handler that sets form.reportScroll to View.GONE, which also frees its layout space, and
 * does nothing when that view is null.
 */
package app.almanac;

import android.view.View;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

/**
 * 点击监听器，用于隐藏评注滚动区域
 */
public class ScrollDismissClickListener implements View.OnClickListener {
    public final QizhengForm form;

    public ScrollDismissClickListener(QizhengForm form) { this.form = form; }

    @Override
    public void onClick(View v) {
        if (form.reportScroll != null) form.reportScroll.setVisibility(View.GONE);
    }
}
