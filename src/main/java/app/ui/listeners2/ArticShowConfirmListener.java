/*
 * Dialog button listener that deletes the held ArticShow through the static ArticShow.deleteArtic,
 * whatever button index it receives.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticShow;

public class ArticShowConfirmListener implements DialogInterface.OnClickListener {

    public final ArticShow show;

    public ArticShowConfirmListener(ArticShow show) {
        this.show = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArticShow.deleteArtic(show);
    }
}
