/*
 * Click handler that dismisses the practice screen's staticDialog when one is set; with a null
 * dialog the click does nothing.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeShow;

public class PracticeShowCloseListener implements View.OnClickListener {
    public final PracticeShow show;

    public PracticeShowCloseListener(PracticeShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = show.staticDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
