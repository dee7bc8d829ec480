/*
 * Click listener that ignores the clicked view and, on every click, passes the DayKeInputForm it
 * was built with and the fixed text "癸" to the static DayKeInputForm.handleInput.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * 日课输入窗口：天干"癸"选项点击监听器
 * <p>
 * 功能与 {@link DayKeZiBranchListener} 相同，
 * 区别是处理的是天干"癸"选项。
 */
public class DayKeStemListener implements View.OnClickListener {
    /** 日课输入窗口引用 */
    public final DayKeInputForm form;

    public DayKeStemListener(DayKeInputForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        DayKeInputForm.handleInput(this.form, "癸");
    }
}
