/*
 * Dialog button handler that passes its stored Collectionmove2025 instance to the static
 * Collectionmove2025.confirmMove and ignores which button index fired.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.Collectionmove2025;

/**
 * 确认移动提交监听器
 */
public class ConfirmMoveListener implements DialogInterface.OnClickListener
{
    public final Collectionmove2025 move;

    public ConfirmMoveListener(Collectionmove2025 m) { this.move = m; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        Collectionmove2025.confirmMove(move);
    }
}
