/*
 * Reset handler that clears any stem marking, re-highlights the current branch, calls
 * updateSanFang with dayStemKey and blanks the header and footer summaries. Only when a limit or
 * list row is selected does it go further: it resets both indices, refreshes the adapters, clears
 * the texts, hides the liu-nian layout and shows the second group and then the first.
 */
package app.bazi;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 重置按钮监听器
 */
public class ZwResetListener implements View.OnClickListener {
    public final ZwView view;

    public ZwResetListener(ZwView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Skipped when empty, so clearByStem never gets a blank stem. The field is emptied
        // afterwards, so a repeated reset skips this step.
        if (this.view.solarTermGanGong.length() > 0) {
            this.view.clearByStem(this.view.solarTermGanGong);
            this.view.solarTermGanGong = "";
        }
        if (this.view.currentBranch.length() > 0) {
            this.view.highlightPalaces(this.view.currentBranch);
        }
        this.view.updateSanFang(this.view.dayStemKey);
        this.view.showHeaderSummary("", "");
        this.view.showFooterSummary("", "");
        // -1 means nothing is selected, and either index being set is enough to run the full clear
        // below.
        if (this.view.selectedLimitIndex >= 0 || this.view.lastPos >= 0) {
            this.view.selectedLimitIndex = -1;
            this.view.lastPos = -1;
            BaseAdapter daYunAdapter = this.view.daYunAdapter;
            if (daYunAdapter != null) {
                daYunAdapter.notifyDataSetChanged();
            }
            BaseAdapter listAdapter = this.view.listAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            this.view.clearColumnTexts(1);
            this.view.clearColumnTexts(2);
            this.view.clearResultFields();
            this.view.clearTexts();
            LinearLayout liuNianLayout = this.view.liuNianLayout;
            // 8 is View.GONE, and the check skips a layout that is already hidden.
            if (liuNianLayout != null && liuNianLayout.getVisibility() != 8) {
                this.view.liuNianLayout.setVisibility(8);
            }
            this.view.showSecondGroup();
            this.view.showFirstGroup();
        }
    }
}
