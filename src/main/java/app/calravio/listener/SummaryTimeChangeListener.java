/*
 * Handles a choice in an hour list dialog for SummaryAndAllLucksView. The row index picks
 * defaultHour from hourValues; unless it equals ChartSettings.colorE, a label is built, kept in
 * stringUnused and shown after a fixed prefix in a dialog whose confirm button runs
 * SummaryRefreshListener.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;
import app.util.StringUtils;

public class SummaryTimeChangeListener implements DialogInterface.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryTimeChangeListener(SummaryAndAllLucksView show) {
        this.view = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // defaultHour is assigned even when the colorE check below then returns early.
        view.defaultHour = view.hourValues[which];
        int newHourCode = view.defaultHour;

        if (newHourCode == ChartSettings.colorE) {
            return;
        }

        StringUtils.logValue("getChangedTimeStr", which, "test");
        String targetTime;

        // Worked case: which 0 gives 子(0-1时) and which 12 gives 子(23-24时) regardless of the hour
        // value; any other row reads its name from earthlyBranches[which].
        if (which == 0) {
            targetTime = "子(0-1时)";
        } else if (which == 12) {
            targetTime = "子(23-24时)";
        } else {
            int hourStart = newHourCode;
            int hourEnd = hourStart;
            String branch = view.earthlyBranches[which];
            StringBuilder timeBuilder = new StringBuilder();
            StringUtils.appendRange(timeBuilder, branch, "(", hourStart, "-", hourEnd, 2);
            timeBuilder.append("时)");
            targetTime = timeBuilder.toString();
        }

        // The label is stored on the view first because the dialog message is read back from this
        // field.
        view.stringUnused = targetTime;
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(view);
        StringBuilder dialogMsg = StringUtils.newBuilder("切换到新时间:\n");
        StringUtils.appendAndSetMessage(dialogMsg, view.stringUnused, dialog2)
                .setPositiveButton("确定", new SummaryRefreshListener(view))
                .setNegativeButton("取消", null)
                .show();
    }
}
