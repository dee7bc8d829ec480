/*
 * Click listener that ignores which view was clicked and hands the TimeInputActivity it was built
 * with to the static TimeInputActivity.handleClick, so the effect of each click is decided there.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

/**
 * 时间输入窗口按钮点击监听器
 * <p>
 * 点击时交由 {@link TimeInputActivity#handleClick} 处理。
 */
public class TimeInputActionListener implements View.OnClickListener {
    /** 时间输入窗口引用 */
    public final TimeInputActivity activity;

    public TimeInputActionListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TimeInputActivity.handleClick(this.activity);
    }
}
