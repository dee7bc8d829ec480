/*
 * Builds a day list on the shared BzTimeInput from the TimeSettings year, month and mode values,
 * then shows that list in a cancelable dialog positioned at the current birth day. The list
 * entries and the dialog are stored on the input object, and item clicks go to a
 * BzTimeItemClickListener built on that same input.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * 打开出生日选择弹窗监听器
 */
public class BirthdayPickerListener implements View.OnClickListener
{
    public final BzTimeInput input;

    public BirthdayPickerListener(BzTimeInput f) { this.input = f; }

    @Override
    public void onClick(View view)
    {
        // 构建时间列表
        input.timeList = input.buildTimeList(
                TimeSettings.birthYear, TimeSettings.birthMonth,
                TimeSettings.yalMode, TimeSettings.running);

        // 列表适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                input, android.R.layout.simple_list_item_1, input.timeList);

        // The list position is zero-based and birthDay is one-based, so day 1 opens at row 0.
        View contentView = input.getLayoutInflater().inflate(R.layout.time_select_list, null);
        ListView listView = contentView.findViewById(R.id.lv_time_list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // 设置初始位置
        listView.setSelection(TimeSettings.birthDay - 1);
        // 设置项目点击监听器
        listView.setOnItemClickListener(new BzTimeItemClickListener(input));
        // Storing the dialog on the input keeps it reachable after onClick returns, and the cancel
        // button, which has no listener, simply closes it.
        input.timeDialog = new AlertDialog.Builder(input)
                .setTitle("选择出生日")
                .setView(contentView)
                .setNegativeButton("取消", null)
                .create();
        input.timeDialog.show();
    }
}
