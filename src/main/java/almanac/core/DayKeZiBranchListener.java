/*
 * Click listener whose every click calls the static DayKeInputForm.handleInput with the form given
 * at construction and the fixed text "子". It never reads the clicked view.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeInputForm;

/**
 * 日课输入窗口：地支"子"选项点击监听器
 * <p>
 * 当用户点击地支"子"时，调用日课输入窗口的处理方法，
 * 并将"子"字作为参数传入。
 */
public class DayKeZiBranchListener implements View.OnClickListener {
    /** 日课输入窗口引用 */
    public final DayKeInputForm form;

    public DayKeZiBranchListener(DayKeInputForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        DayKeInputForm.handleInput(this.form, "子");
    }
}
