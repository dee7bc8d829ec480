package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionMove;

/**
 * 取消移动监听器
 */
public class CancelMoveListener implements DialogInterface.OnClickListener
{
    public final CollectionMove move;

    public CancelMoveListener(CollectionMove m) { this.move = m; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        CollectionMove.cancelMove(move);
    }
}
