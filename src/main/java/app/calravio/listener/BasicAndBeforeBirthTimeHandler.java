/*
 * Click handler that builds a 13-entry list of birth time slots and shows it in a dialog;
 * BirthTimeDialogHandler receives the pick. Entries 0 and 12 are the two halves of the 子 slot. The
 * other entries take their name from form.branchNames and their hour from form.steps at the same
 * index. The entry that matches ChartSettings.birthHour is tagged as current, and sample mode
 * blocks the dialog.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

/**
 * 出生时间按钮监听器，弹出出生时辰选择列表
 */
public class BasicAndBeforeBirthTimeHandler implements View.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicAndBeforeBirthTimeHandler(BasicAndBeforeForm basicAndBeforeForm) {
        this.form = basicAndBeforeForm;
    }

    @Override
    public void onClick(View view) {
        BasicAndBeforeForm form = this.form;

        if (form.sampleMode) {
            a.b.k.AppHelpers.showToast(form, "示例模式下，不可切换");
            return;
        }

        // Indexes 0 and 12 split the 子 slot at midnight, so there is one entry more than the
        // twelve branches.
        int totalHours = 13;
        String[] items = new String[totalHours];

        for (int i = 0; i < totalHours; i++) {
            if (i == 0) {
                items[0] = "子 0-1时";
                // Entry 0 is tagged current when birthHour is 0, and entry 12 when it is 23.
                if (ChartSettings.birthHour == 0) {
                    items[0] = "子(0-1时) 当前";
                }
            } else if (i == 12) {
                items[12] = "子(23-24时)";
                if (ChartSettings.birthHour == 23) {
                    items[12] = "子(23-24时) 当前";
                }
            } else {
                int startTime = form.steps[i];
                int endTime = form.steps[i];

                StringBuilder rec = new StringBuilder();
                // appendRange writes the branch name, the bracket and the hour range into rec, and
                // 时) is appended after it.
                StringUtils.appendRange(rec, form.branchNames[i], "(", startTime, "-", endTime, 2);
                String text = rec.append("时)").toString();

                // Only the start hour is compared with the shared birthHour.
                if (ChartSettings.birthHour == startTime) {
                    text = StringUtils.concat(text, " 当前");
                }
                items[i] = text;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(form);
        builder.setTitle("请选择出生时间")
                .setItems(items, new BirthTimeDialogHandler(form))
                .setNegativeButton("取消", null)
                .show();
    }
}
