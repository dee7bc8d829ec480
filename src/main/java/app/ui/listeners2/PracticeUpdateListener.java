package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.PracticePlList;

/**
 * "修改" on one of the user's own practice comments: stores the row and its comment id on the list
 * and opens the edit dialog with the current text; CommentSubmitListener sends the change.
 */
public class PracticeUpdateListener implements View.OnClickListener {
    public final PracticePlList list;
    public final int position;

    public PracticeUpdateListener(PracticePlList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OrderEntry entry = (OrderEntry) list.items.get(position);
        // Stored before the dialog opens, because CommentSubmitListener gets only the list and
        // reads the row, the id and spareInputEditText from it.
        list.selectedIndex = position;
        list.pendingCount = entry.kind;
        // With a null parent, the inflated layout becomes the dialog's own view.
        LinearLayout updatePl = (LinearLayout) list.getLayoutInflater().inflate(R.layout.updatepl, null);
        list.spareInputEditText = (android.widget.EditText) updatePl.findViewById(R.id.update_pl_input_et);
        // Prefilled with the current comment so it is edited rather than retyped.
        list.spareInputEditText.setText(entry.note);
        new AlertDialog.Builder(list).setView(updatePl)
                .setPositiveButton("修改", new CommentSubmitListener(list)).setNegativeButton("取消", null).show();
    }
}
