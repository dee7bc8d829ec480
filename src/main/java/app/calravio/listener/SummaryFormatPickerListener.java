/*
 * Shows a dialog that lists the screen's patterns by their formatted text and marks the one whose
 * patternName equals bzPattern with "(当前)". The chosen index goes to SummaryLuckChoiceListener, so
 * the list order must match the patterns list.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.view.View;

import app.util.StringUtils;
import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryFormatPickerListener implements View.OnClickListener {

    public final SummaryAndAllLucksView view;

    public SummaryFormatPickerListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // While flagUnused is set, a toast saying switching is not allowed in sample mode blocks
        // the picker.
        if (this.view.flagUnused) {
            a.b.k.AppHelpers.showToast(this.view, "示例模式下，不可切换");
            return;
        }
        String[] patternItems = null;
        int size = this.view.patterns.size();
        if (size > 0) {
            patternItems = new String[size];
            for (int i = 0; i < size; i++) {
                String bigName = this.view.patterns.get(i).formattedText;
                if (this.view.patterns.get(i).patternName.equals(this.view.bzPattern)) {
                    bigName = StringUtils.concat(bigName, "(当前)");
                }
                patternItems[i] = bigName;
            }
        }

        // When there are no patterns the array stays null and no dialog is shown.
        if (patternItems != null) {
            new AlertDialog.Builder(this.view)
                    .setTitle("请选择格局")
                    .setItems(patternItems, new SummaryLuckChoiceListener(this.view))
                    .setNegativeButton("取消", null).show();
        }
    }
}
