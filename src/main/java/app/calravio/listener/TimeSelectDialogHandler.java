/*
 * Handles a pick in the AnalysizeSelectTime time dialog. It shows the chosen option in timeText
 * and, after the prefix 时辰：, in label. It then maps the index to an hour and marks the choice
 * confirmed.
 */
package app.calravio.listener;

import android.content.DialogInterface;
import android.widget.TextView;

import app.util.StringUtils;

import com.example.mls.mdspaipan.cs.AnalysizeSelectTime;

/**
 * 时辰选择对话框点击监听器，在用户选择时辰后更新 UI 显示并保存对应小时数。
 */
public class TimeSelectDialogHandler implements DialogInterface.OnClickListener {

    public final AnalysizeSelectTime mPanPai;

    public TimeSelectDialogHandler(AnalysizeSelectTime mPanPai) {
        this.mPanPai = mPanPai;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalysizeSelectTime panPai = mPanPai;
        // which must be a valid index into timeOptions, or the array access throws before any hour
        // is set.
        panPai.timeText.setText(panPai.timeOptions[which]);
        TextView label = panPai.label;
        StringUtils.fillLabel(StringUtils.newBuilder("时辰："), panPai.timeOptions[which], label);

        // 第 0 项和第 12 项都对应子时
        if (which == 0) {
            panPai.hour = 23;
        }
        // Indexes 1 to 11 map to 2*which-1; for example, index 5 gives hour 9.
        if (which == 1) {
            panPai.hour = 1;
        }

        if (which == 2) {
            panPai.hour = 3;
        }
        if (which == 3) {
            panPai.hour = 5;
        }
        if (which == 4) {
            panPai.hour = 7;
        }
        if (which == 5) {
            panPai.hour = 9;
        }
        if (which == 6) {
            panPai.hour = 11;
        }
        if (which == 7) {
            panPai.hour = 13;
        }
        if (which == 8) {
            panPai.hour = 15;
        }
        if (which == 9) {
            panPai.hour = 17;
        }
        if (which == 10) {
            panPai.hour = 19;
        }
        if (which == 11) {
            panPai.hour = 21;
        }

        if (which == 12) {
            panPai.hour = 23;
        }

        // Set after the hour, so the flag is raised only once the hour has been stored.
        panPai.confirmed = 1;
    }
}
