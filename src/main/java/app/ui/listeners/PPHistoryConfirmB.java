/*
 * Any press on the dialog this listener serves calls PPHistoryListForm.showStorageDenied on the
 * form, because which button was pressed is never checked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class PPHistoryConfirmB implements DialogInterface.OnClickListener {
    public final PPHistoryListForm form;

    public PPHistoryConfirmB(PPHistoryListForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PPHistoryListForm.showStorageDenied(this.form);
    }
}
