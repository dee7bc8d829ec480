package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * "确定" of the dialog that reports the text file written by the export; the dialog only closes.
 */
public class ExportDoneListener implements DialogInterface.OnClickListener {

    public ExportDoneListener(UserCollectionListForm form) {
    }

    /**
     * AlertDialog dismisses itself after a button click, so nothing is left to do here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
