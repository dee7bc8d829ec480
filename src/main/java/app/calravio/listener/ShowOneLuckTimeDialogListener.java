/*
 * Handles a pick from the birth-hour list on ShowOneLuck2024. The chosen entry's hour goes into
 * selectedHour. If it differs from ChartSettings.colorE, a label is built into extraInfo and a
 * confirmation dialog opens, with its OK button handled by ShowOneLuckPClickListener.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckTimeDialogListener implements DialogInterface.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckTimeDialogListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is stored before the comparison, so selectedHour changes even when the pick equals
        // colorE and nothing else happens.
        this.luck.selectedHour = luck.hourStarts[which];
        if (this.luck.selectedHour != ChartSettings.colorE) {
            StringUtils.logValue("getChangedTimeStr", which, "test");
            // Entries 0 and 12 get fixed labels; every other entry is built from its branch name
            // and hour.
            if (which == 0)
                this.luck.extraInfo = "子(0-1时)";
            else if (which == 12)
                this.luck.extraInfo = "子(23-24时)";
            else {
                int m = luck.hourStarts[which];
                StringBuilder builder = new StringBuilder();
                StringUtils.appendRange(builder, this.luck.earthlyBranches[which], "(", m, "-",
                        m, 2);
                this.luck.extraInfo = builder.append("时)").toString();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(luck);
            StringUtils.appendAndSetMessage(StringUtils.newBuilder("切换到新时间:\n"), this.luck.extraInfo, builder)
                    .setPositiveButton("确定", new ShowOneLuckPClickListener(this.luck))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
