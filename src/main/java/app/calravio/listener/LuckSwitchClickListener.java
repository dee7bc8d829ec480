/*
 * Click handler that lists the screen's patternItems in a selection dialog and marks the current
 * one.
 */
package app.calravio.listener;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;
import app.util.StringUtils;

public class LuckSwitchClickListener implements View.OnClickListener {
    public final ShowOneLuck2024 luck;

    public LuckSwitchClickListener(ShowOneLuck2024 sh) {
        this.luck = sh;
    }

    @Override
    public void onClick(View v) {
        // While pendingLoad is set, the click only shows a toast.
        if (luck.pendingLoad) {
            a.b.k.AppHelpers.showToast(luck, "示例模式下，不可切换");
            return;
        }
        int size = luck.patternItems.size();
        String[] strs = null;
        if (size > 0) {
            strs = new String[size];
            int idx = 0;
            while (idx < size) {
                String txt = luck.patternItems.get(idx).resolvedName;
                // Display text comes from resolvedName; the entry whose patternName equals
                // bzPattern gets the (当前) suffix.
                if (luck.patternItems.get(idx).patternName.equals(luck.bzPattern)) {
                    txt = StringUtils.concat(txt, "(当前)");
                }
                strs[idx] = txt;
                idx++;
            }
        }
        // An empty patternItems leaves strs null, so no dialog opens.
        if (strs != null) {
            // Row positions match patternItems indexes, and ShowOneLuckItemClickListener receives
            // the tapped position as which.
            new AlertDialog.Builder(luck)
                    .setTitle("请选择格局")
                    .setItems(strs, new ShowOneLuckItemClickListener(luck))
                    .setNegativeButton("取消", null).show();
        }
    }
}
