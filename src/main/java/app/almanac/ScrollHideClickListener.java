/*
 * Same effect as ScrollDismissClickListener: a click sets form.reportScroll to GONE so it takes no
 * layout space, and a null view is skipped.
 */
package app.almanac;

import android.view.View;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class ScrollHideClickListener implements android.view.View.OnClickListener {
    public final QizhengForm form;

    public ScrollHideClickListener(QizhengForm form) {
        this.form = form;
    }
    public void onClick(View v) {
        if (form.reportScroll != null)
            form.reportScroll.setVisibility(View.GONE);
    }
}
