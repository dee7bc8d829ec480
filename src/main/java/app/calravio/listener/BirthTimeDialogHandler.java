/*
 * Handles a pick in the birth time list. It stores the slot's hour from form.steps as pendingCount
 * and builds the slot's label into pendingText. It then opens a confirmation dialog whose OK
 * button runs BirthTimeConfirmHandler. If the picked hour equals ChartSettings.colorE, it stops
 * before logging or showing any dialog.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

import app.util.StringUtils;

/**
 * 出生时间对话框点击监听器，处理用户选择出生时段后的确认流程。
 */
public class BirthTimeDialogHandler implements DialogInterface.OnClickListener {

    public final BasicAndBeforeForm form;

    public BirthTimeDialogHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicAndBeforeForm bForm = form;

        // 保存用户选择的新时间数值，供后续确认步骤使用
        bForm.pendingCount = bForm.steps[which];
        // 如果选择的时间与当前一致，无需更换，直接返回
        if (bForm.pendingCount == ChartSettings.colorE) {
            return;
        }
        StringUtils.logValue("getChangedTimeStr", which, "test");
        // 构建显示文本
        String timeText;
        // Indexes 0 and 12 get fixed 子 labels, the same text as the list built in
        // BasicAndBeforeBirthTimeHandler.
        if (which == 0) {
            timeText = "子(0-1时)";
        } else if (which == 12) {
            timeText = "子(23-24时)";
        } else {
            int startHour = bForm.steps[which];
            int endHour = bForm.steps[which];
            StringBuilder rec = new StringBuilder();

            // The other slots take their label from branchNames and their hour from steps at the
            // picked index.
            StringUtils.appendRange(rec, bForm.branchNames[which], "(", startHour, "-", endHour, 2);
            timeText = rec.append("时)").toString();
        }

        // The label is kept on the form, and the message below reads it from there.
        bForm.pendingText = timeText;

        AlertDialog.Builder builder = new AlertDialog.Builder(bForm);
        // 构建确认对话框，显示"切换到新时间"
        StringUtils.appendAndSetMessage(
                StringUtils.newBuilder("切换到新时间:\n"),
                bForm.pendingText,
                builder)
                .setPositiveButton("确定", new BirthTimeConfirmHandler(bForm))
                .setNegativeButton("取消", null)
                .show();
    }
}
