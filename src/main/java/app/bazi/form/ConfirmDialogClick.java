/*
 * Dialog button listener that passes the captured SanjiaoForm to SanjiaoForm.openSettings,
 * ignoring which button index was pressed.
 */
package app.bazi.form;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;

/**
 * 弹出对话窗事件
 * 
 */
public class ConfirmDialogClick implements DialogInterface.OnClickListener {

    public final SanjiaoForm form;

    public ConfirmDialogClick(SanjiaoForm form) {
        super();
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SanjiaoForm.openSettings(form);
    }

}
