/*
 * Dialog button handler that confirms a collection move by passing the stored instance to the
 * static Collectionmove2025.confirmMove; it behaves the same as ConfirmMoveListener, and it
 * ignores the dialog and button index.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.Collectionmove2025;

/**
 * 移动收藏监听器 - 2025版本
 */
public class CollectionMoveListener2025 implements DialogInterface.OnClickListener
{
    public final Collectionmove2025 collectionMove;

    public CollectionMoveListener2025(Collectionmove2025 collectionMove)
    {
        this.collectionMove = collectionMove;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Collectionmove2025.confirmMove(collectionMove);
    }
}
