/*
 * Click handler that clears both layout-mode buttons and then checks the solar-term one, so only
 * it stays selected. It stores jq_pp through ZwSettings, which commits the preference and updates
 * ppSetting.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwSetNote;

/**
 * 设置排盘"节气排盘"点击监听器
 */
public class ZwNotePpJqListener implements View.OnClickListener {
    public final ZwSetNote note;

    public ZwNotePpJqListener(ZwSetNote note) {
        this.note = note;
    }

    public void onClick(View v) {
        note.lunarPpButton.setChecked(false);
        note.jieQiPpButton.setChecked(false);
        note.jieQiPpButton.setChecked(true);
        ZwSettings.setPpSetting(note, "jq_pp");
    }
}
