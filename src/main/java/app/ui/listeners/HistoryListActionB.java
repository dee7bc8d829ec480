/*
 * Dialog button listener that routes any press to PPHistoryListForm.openPermissionSettings for the
 * bound history form; the dialog and button index are unused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class HistoryListActionB implements DialogInterface.OnClickListener {
    public final PPHistoryListForm owner;
    public HistoryListActionB(PPHistoryListForm owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PPHistoryListForm.openPermissionSettings(owner);
    }
}
