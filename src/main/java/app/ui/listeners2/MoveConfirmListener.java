package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionMove;

public class MoveConfirmListener implements DialogInterface.OnClickListener {

    public final CollectionMove move;

    public MoveConfirmListener(CollectionMove move) {
        this.move = move;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the export on confirm; which is ignored.
        CollectionMove.doExport(move);
    }
}
