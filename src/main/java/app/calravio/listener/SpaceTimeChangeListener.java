/*
 * Handles a choice in an hour list dialog and then asks for confirmation. The row index which
 * picks the new hour from hourStartTable; a label is built, stored in pendingInput and shown in a
 * second dialog whose confirm button runs SpaceTimeConfirmListener.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.Showspace2024;
import app.util.StringUtils;

public class SpaceTimeChangeListener implements DialogInterface.OnClickListener {
    public final Showspace2024 space;

    public SpaceTimeChangeListener(Showspace2024 show) {
        this.space = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedHour is written before the colorE check, so it changes even when no confirmation
        // follows; SpaceTimeConfirmListener reads this field later.
        space.selectedHour = space.hourStartTable[which];
        int newHourCode = space.selectedHour;

        if (newHourCode == ChartSettings.colorE) {
            return;
        }

        StringUtils.logValue("getChangedTimeStr", which, "test");
        String targetTime;

        // Rows 0 and 12 get fixed labels whatever the hour value; other rows take their name from
        // zodiacBranches at the same index, so both arrays must cover which.
        if (which == 0) {
            targetTime = "子(0-1时)";
        } else if (which == 12) {
            targetTime = "子(23-24时)";
        } else {
            int hourStart = newHourCode;
            int hourEnd = hourStart;
            String branch = space.zodiacBranches[which];
            StringBuilder timeBuilder = new StringBuilder();
            StringUtils.appendRange(timeBuilder, branch, "(", hourStart, "-", hourEnd, 2);
            timeBuilder.append("时)");
            targetTime = timeBuilder.toString();
        }

        space.pendingInput = targetTime;
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(space);
        StringBuilder dialogMsg = StringUtils.newBuilder("切换到新时间:\n");
        StringUtils.appendAndSetMessage(dialogMsg, space.pendingInput, dialog2)
                .setPositiveButton("确定", new SpaceTimeConfirmListener(space))
                .setNegativeButton("取消", null)
                .show();
    }
}
