/*
 * Click handler that unchecks the "off" colour button if it is checked, so the two buttons act as
 * a pair. It then saves colour as enabled through ZwSettings, which also updates its static
 * colorEnabled.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwSetNote;

/**
 * 设置字色"开"按钮点击监听器
 */
public class ZwNoteColorOnListener implements View.OnClickListener {
    public final ZwSetNote note;

    public ZwNoteColorOnListener(ZwSetNote note) {
        this.note = note;
    }

    public void onClick(View v) {
        if (note.colorOffButton.isChecked()) {
            note.colorOffButton.setChecked(false);
        }
        ZwSettings.setColorEnabled(note, true);
    }
}
