package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListform2025;

/**
 * "取消" of the delete dialog of the local collection list: nothing is deleted.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    /**
     * The activity is not kept. The press does nothing beyond what the dialog itself does.
     */
    public CancelDeleteListener(UserCollectionListform2025 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
