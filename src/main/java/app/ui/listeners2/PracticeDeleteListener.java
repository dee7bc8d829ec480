package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.PracticePlList;

/**
 * "删除" on one of the user's own practice comments: stores the row and its comment id on the list
 * and asks for confirmation; PracticeListDeleteListener sends the delete.
 */
public class PracticeDeleteListener implements View.OnClickListener {
    public final PracticePlList list;
    public final int position;

    public PracticeDeleteListener(PracticePlList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both fields are stored before the dialog opens, because PracticeListDeleteListener gets
        // only the list and reads them from it.
        list.selectedIndex = position;
        // The row must be an OrderEntry, or the cast throws.
        list.pendingCount = ((OrderEntry) list.items.get(position)).kind;
        new AlertDialog.Builder(list).setMessage("删除此评论")
                .setPositiveButton("确定", new PracticeListDeleteListener(list)).setNegativeButton("取消", null).show();
    }
}
