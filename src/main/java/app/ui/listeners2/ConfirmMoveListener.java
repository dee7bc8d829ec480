package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.CollectionMove;

/**
 * 确认移动提交监听器
 */
public class ConfirmMoveListener implements DialogInterface.OnClickListener
{
    public final CollectionMove move;

    public ConfirmMoveListener(CollectionMove m) { this.move = m; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        CollectionMove.confirmMove(move);
    }
}
