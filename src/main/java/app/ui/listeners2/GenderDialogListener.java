/*
 * Applies the gender chosen in a SelfView dialog. A negative selectedSex stops at once. A value of
 * 1 sets 男 and 0 sets 女 on both the page label and LoginManager.gender. After that a loading
 * indicator is shown and GenderUpdateThread starts.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.settings.LoginManager;
import com.example.mls.mdspaipan.Us.SelfView;

public class GenderDialogListener implements DialogInterface.OnClickListener {
    public final SelfView view;  // 所属页面

    public GenderDialogListener(SelfView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int sexValue = view.selectedSex;
        if (sexValue < 0) {
            return;
        }
        if (sexValue == 1) {
            view.usexText.setText("男");
            LoginManager.gender = "男";
        }
        if (view.selectedSex == 0) {
            view.usexText.setText("女");
            LoginManager.gender = "女";
        }
        view.showLoading();
        new GenderUpdateThread(view).start();
    }
}
