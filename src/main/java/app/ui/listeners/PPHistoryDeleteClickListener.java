/*
 * Click handler for one history row: records the row's position and id on the owning form, then
 * shows a confirmation dialog whose positive button runs a HistoryListActionC built on that form.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.pp.PPHistoryListForm;

public class PPHistoryDeleteClickListener implements View.OnClickListener {
    public final PPHistoryListForm.HistoryAdapter owner;
    public final int position;
    public final int row;

    public PPHistoryDeleteClickListener(PPHistoryListForm.HistoryAdapter owner, int position, int row){
        this.owner = owner;
        this.position = position;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // owner.activity must be a PPHistoryListForm, or this cast throws ClassCastException.
        PPHistoryListForm form = (PPHistoryListForm) owner.activity;
        int position = this.position;
        int row = this.row;
        form.selectedPosition = position;
        form.selectedId = row;
        // The negative button has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(form).setMessage("\u5220\u9664\u8fd9\u6761\u8bb0\u5f55?").setPositiveButton("\u786e\u5b9a", new HistoryListActionC(form)).setNegativeButton("\u53d6\u6d88", null).show();
    }
}
