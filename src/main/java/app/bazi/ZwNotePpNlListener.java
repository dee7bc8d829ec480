/*
 * Click handler that clears both layout-mode buttons and then checks the lunar one, so only it
 * stays selected. It stores nl_pp through ZwSettings, which commits the preference and updates
 * ppSetting.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwSetNote;

/**
 * 设置排盘"农历排盘"点击监听器
 */
public class ZwNotePpNlListener implements View.OnClickListener {
    public final ZwSetNote note;

    public ZwNotePpNlListener(ZwSetNote note) {
        this.note = note;
    }

    public void onClick(View v) {
        note.lunarPpButton.setChecked(false);
        note.jieQiPpButton.setChecked(false);
        note.lunarPpButton.setChecked(true);
        ZwSettings.setPpSetting(note, "nl_pp");
    }
}
