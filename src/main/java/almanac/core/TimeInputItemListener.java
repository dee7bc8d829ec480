/*
 * Item-click listener for the time option list. The clicked position indexes the activity's
 * timeOptions array, that entry is written into timeText, and optionsDialog is dismissed only when
 * it is non-null. Every position the list can report must therefore be a valid index into
 * timeOptions.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

/**
 * 时间输入列表项点击监听器
 * <p>
 * 当用户在时间选择列表中点击某一项时，
 * 将该项文本填入输入框并关闭对话框。
 */
public class TimeInputItemListener implements AdapterView.OnItemClickListener {
    /** 时间输入窗口引用 */
    public final TimeInputActivity activity;

    public TimeInputItemListener(TimeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 将选中项文本写入输入框
        this.activity.timeText.setText(this.activity.timeOptions[position]);
        // 关闭选择对话框
        if (this.activity.optionsDialog != null) {
            this.activity.optionsDialog.dismiss();
        }
    }
}
