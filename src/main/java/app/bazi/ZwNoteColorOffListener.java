/*
 * Click handler that unchecks the "on" colour button if it is checked, so the two buttons act as a
 * pair. It then saves colour as disabled through ZwSettings, which also updates its static
 * colorEnabled.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwSetNote;

/**
 * 设置字色"关"按钮点击监听器
 */
public class ZwNoteColorOffListener implements View.OnClickListener {
    public final ZwSetNote note;

    public ZwNoteColorOffListener(ZwSetNote note) {
        this.note = note;
    }

    public void onClick(View v) {
        if (note.colorOnButton.isChecked()) {
            note.colorOnButton.setChecked(false);
        }
        ZwSettings.setColorEnabled(note, false);
    }
}
