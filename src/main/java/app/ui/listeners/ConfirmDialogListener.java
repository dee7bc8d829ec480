/*
 * Dialog click handler that ignores which button was pressed and calls the history form's static
 * deleteRecord with the form it was built with.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.PPHistoryListform2025;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final PPHistoryListform2025 form;

    public ConfirmDialogListener(PPHistoryListform2025 form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PPHistoryListform2025.deleteRecord(this.form);
    }
}
