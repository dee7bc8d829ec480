/*
 * Dialog button listener that ignores the dialog and the button index and sends every click to
 * ZwView.openSetForm for the held view.
 */
package app.bazi;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 对话框按钮监听器
 */
public class ZwDialogNegativeListener implements DialogInterface.OnClickListener {
    public final ZwView view;

    public ZwDialogNegativeListener(ZwView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZwView.openSetForm(view);
    }
}
