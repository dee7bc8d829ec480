package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.SelfView;

/**
 * Keeps the sex picked in SelfView's dialog: item 0 (男) is 1 and item 1 (女) is 0, the values
 * GenderDialogListener and the server read.
 */
public class GenderChoiceListener implements DialogInterface.OnClickListener {
    public final SelfView view;

    public GenderChoiceListener(SelfView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Inverts the row index: row 0 (男) stores 1, row 1 (女) stores 0, and any other row also
        // stores 0.
        view.selectedSex = which == 0 ? 1 : 0;
    }
}
