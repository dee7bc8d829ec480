/*
 * Dialog button listener whose press calls PPHistoryListForm.deleteRecord on the bound form; which
 * record goes is left to the form, not passed here.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class HistoryListActionC implements DialogInterface.OnClickListener {
    public final PPHistoryListForm owner;
    public HistoryListActionC(PPHistoryListForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PPHistoryListForm.deleteRecord(owner);
    }
}
