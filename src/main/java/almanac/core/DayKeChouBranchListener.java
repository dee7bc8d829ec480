/*
 * Click listener that ignores the clicked view and, on every click, passes the DayKeInputForm it
 * was built with and the fixed text "丑" to the static DayKeInputForm.handleInput.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * 日课输入窗口：地支"丑"选项点击监听器
 * <p>
 * 功能与 {@link DayKeZiBranchListener} 相同，
 * 区别是处理的是地支"丑"选项。
 */
public class DayKeChouBranchListener implements View.OnClickListener {
    /** 日课输入窗口引用 */
    public final DayKeInputForm form;

    public DayKeChouBranchListener(DayKeInputForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        DayKeInputForm.handleInput(this.form, "丑");
    }
}
