/*
 * Dialog button handler that passes its stored Collectionmove2025 instance to the static
 * Collectionmove2025.cancelMove and ignores which button index fired.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.Collectionmove2025;

/**
 * 取消移动监听器
 */
public class CancelMoveListener implements DialogInterface.OnClickListener
{
    public final Collectionmove2025 move;

    public CancelMoveListener(Collectionmove2025 m) { this.move = m; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Collectionmove2025.cancelMove(move);
    }
}
