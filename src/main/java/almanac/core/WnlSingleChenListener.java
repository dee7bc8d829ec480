/*
 * Click listener that ignores the clicked view and, on every click, calls the static
 * WnlSingleForm.openHourAnalysis with the form it was built with and the fixed text "辰".
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

/**
 * 黄历单日窗口："辰"按钮点击监听器
 * <p>
 * 当用户点击"辰"按钮时，以地支"辰"为参数
 * 调用 {@link WnlSingleForm#openHourAnalysis}。
 */
public class WnlSingleChenListener implements View.OnClickListener {
    /** 黄历单日窗口引用 */
    public final WnlSingleForm form;

    public WnlSingleChenListener(WnlSingleForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        WnlSingleForm.openHourAnalysis(this.form, "辰");
    }
}
