/*
 * Click handler that asks for confirmation to switch the two-year analysis when the owner's
 * yearOffset differs from its thisYear value. On OK, TwoYearRevertListener takes over.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class TwoYearToggleHandler implements View.OnClickListener {
    public final ShowTwoYear2024 owner;

    public TwoYearToggleHandler(ShowTwoYear2024 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ShowTwoYear2024 activity2024 = owner;
        // Equal values show nothing, so a click with the selection unchanged does nothing.
        if (activity2024.yearOffset != activity2024.thisYear) {
            // yearOffset 0 names 明后两年 as the target, and any other value names 今明两年.
            String targetOption = (activity2024.yearOffset == 0) ? "明后两年" : "今明两年";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity2024);
            StringBuilder sb = new StringBuilder();
            sb.append("两年分析切换到:\n").append(targetOption);
            AlertDialog.Builder alert = builder.setMessage(sb.toString());
            alert.setPositiveButton("确定", new TwoYearRevertListener(activity2024))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
