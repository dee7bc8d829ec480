/*
 * Edit button on a comment row: it stores the row's index and kind on the ArticPlList screen,
 * inflates an input pre-filled with the comment's note, and shows a dialog whose confirm button
 * runs EditPlConfirm.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.ArticPlList;

/**
 * 修改评论
 */
public class EditPlClick implements View.OnClickListener {
  public final ArticPlList activity;

  public final int position;

  public EditPlClick(ArticPlList activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    activity.editIndex = position;
    activity.pendingCount = ((OrderEntry) activity.items.get(position)).kind;
    String content = ((OrderEntry) activity.items.get(position)).note;
    LinearLayout updatePl = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.updatepl, null);

    // The input is kept on the activity as pendingInput because EditPlConfirm reads the edited
    // text from there.
    activity.pendingInput = (EditText) updatePl.findViewById(R.id.update_pl_input_et);
    activity.pendingInput.setText(content);

    new AlertDialog.Builder(activity).setView(updatePl)
        .setPositiveButton("修改", new EditPlConfirm(activity)).setNegativeButton("取消", null).show();
  }
}
