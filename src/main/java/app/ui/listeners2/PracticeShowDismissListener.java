/*
 * Click handler that dismisses the practice screen's optionDialog when one is set; with a null
 * dialog the click does nothing.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticeShow;

public class PracticeShowDismissListener implements View.OnClickListener {
    public final PracticeShow show;

    public PracticeShowDismissListener(PracticeShow show) {
        this.show = show;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = show.optionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
