/*
 * Dialog button listener that runs Collectionmove2025.confirmMove for the held move screen,
 * whatever button index arrives.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.Collectionmove2025;

public class MoveConfirmListener implements DialogInterface.OnClickListener {

    public final Collectionmove2025 move;

    public MoveConfirmListener(Collectionmove2025 move) {
        this.move = move;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Collectionmove2025.confirmMove(move);
    }
}
