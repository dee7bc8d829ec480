package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * "确定" of the dialog that reports the database copy made by the export; the dialog only closes.
 */
public class ExportOkListener implements DialogInterface.OnClickListener {

    public ExportOkListener(UserCollectionListForm form) {
    }

    /**
     * Empty, because AlertDialog dismisses itself after a button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
