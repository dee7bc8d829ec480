/*
 * Handles a history row's delete tap. It records the target row and record id on the
 * PPHistoryListform2025 activity, then asks for confirmation in a dialog whose positive button is
 * handled by ConfirmDialogListener.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.PPHistoryListform2025;

public class HistoryDeleteClickListener implements android.view.View.OnClickListener {
    private final PPHistoryListform2025.HistoryAdapter holder;
    private final int position;
    private final int offset;

    public HistoryDeleteClickListener(PPHistoryListform2025.HistoryAdapter holder, int position, int offset) {
        this.holder = holder;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity must be a PPHistoryListform2025, or this cast throws
        // ClassCastException.
        PPHistoryListform2025 listform = (PPHistoryListform2025) this.holder.activity;
        int pos = this.position;
        int off = this.offset;
        // Both fields are set before the dialog opens, because the confirm listener is built with
        // only the activity.
        listform.selectedPosition = pos;
        listform.recordId = off;
        new android.app.AlertDialog.Builder(listform)
            .setMessage("删除这条记录?")
            .setPositiveButton("确定", new ConfirmDialogListener(listform))
            .setNegativeButton("取消", null)
            .show();
    }
}
