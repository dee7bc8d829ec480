/*
 * Handles a pick from the birth-hour list. The chosen entry's hour is stored in unusedNumber.
 * Unless that hour matches ChartSettings.colorE, a label is built into unusedText and a
 * confirmation dialog offers the switch, with its OK button handled by
 * BasicWholeReuseConfirmListener.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicTimeChangeListener implements DialogInterface.OnClickListener {
    public final BasicAndBeforeView2024 view;

    public BasicTimeChangeListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = view.branchNumbers[which];
        // This is stored before the checks, so unusedNumber changes even when no dialog follows.
        view.unusedNumber = hour;
        if (hour != ChartSettings.colorE) {
            // The pick is also ignored when its hour is one below colorE; for example, with colorE
            // 5, both hour 4 and hour 5 return silently.
            if (++hour != ChartSettings.colorE) {
                StringUtils.logValue("getChangedTimeStr", which, "test");
                // Entries 0 and 12 get fixed labels; every other entry is formatted from its
                // branch name and hour.
                if(which == 0)
                    view.unusedText = "子(0-1时)";
                else if(which == 12)
                    view.unusedText = "子(23-24时)";
                else {
                    int m = view.branchNumbers[which];
                    StringBuilder builder = new StringBuilder();
                    StringUtils.appendRange(builder, view.branchNames[which], "(", m, "-",
                            m, 2);
                    view.unusedText = builder.append("时)").toString();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(view);
                StringUtils.appendAndSetMessage(StringUtils.newBuilder("切换到新时间:\n"), view.unusedText, builder)
                        .setPositiveButton("确定", new BasicWholeReuseConfirmListener(view))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }
}
