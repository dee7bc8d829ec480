/*
 * Click listener that passes any click to ZwSetNote.onFourthOptionClick for the held ZwSetNote,
 * ignoring the clicked widget.
 */
package app.bazi;

import android.view.View;

import com.example.mls.mdspaipan.zw.ZwSetNote;

/**
 * 设置页选项按钮点击监听器
 */
public class ZwNoteActionDListener implements View.OnClickListener {
    public final ZwSetNote note;

    public ZwNoteActionDListener(ZwSetNote note) {
        this.note = note;
    }

    public void onClick(View v) {
        ZwSetNote.onFourthOptionClick(this.note);
    }
}
