/*
 * Click handler that lists the owner's patternItems by patternDesc in a dialog and tags the item
 * whose patternName equals bzPattern as current. TwoYearChoiceListener receives the pick.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.view.View;

import app.util.StringUtils;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class YearSelectClickHandler implements View.OnClickListener {
    public final ShowTwoYear2024 year;

    public YearSelectClickHandler(ShowTwoYear2024 mPan) {
        this.year = mPan;
    }

    @Override
    public void onClick(View view) {
        // When ready is set, a sample-mode toast is shown in place of the dialog.
        if (year.ready) {
            a.b.k.AppHelpers.showToast(year, "示例模式下，不可切换");
            return;
        }

        int itemCount = year.patternItems.size();
        String[] dismsg = null;
        // With no items, dismsg stays null and no dialog opens.
        if (itemCount > 0) {
            dismsg = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                String label = year.patternItems.get(i).patternDesc;
                // Each item is checked separately, so every item whose patternName equals
                // bzPattern gets the tag.
                if (year.patternItems.get(i).patternName.equals(year.bzPattern)) {
                    label = StringUtils.concat(label, "(当前)");
                }
                dismsg[i] = label;
            }
        }

        if (dismsg != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(year);
            AlertDialog.Builder d = dialog.setTitle("请选择格局")
                    .setItems(dismsg, new TwoYearChoiceListener(year));
            d.setNegativeButton("取消", null);
            d.show();
        }
    }
}
