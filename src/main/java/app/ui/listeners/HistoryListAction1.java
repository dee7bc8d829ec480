/*
 * Dialog button listener that calls PPHistoryListForm.showStorageDenied on the bound history form,
 * whichever dialog or button fired it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class HistoryListAction1 implements DialogInterface.OnClickListener {
    public final PPHistoryListForm owner;
    public HistoryListAction1(PPHistoryListForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PPHistoryListForm.showStorageDenied(owner);
    }
}
