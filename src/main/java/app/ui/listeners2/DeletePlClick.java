/*
 * Delete button on a comment row: it saves the row's kind and index on the ArticPlList screen,
 * then asks for confirmation, and DeletePlConfirm carries out the deletion.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.ArticPlList;

public class DeletePlClick implements View.OnClickListener {
  public final ArticPlList activity;
  public final int position;
  public DeletePlClick(ArticPlList activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // These fields must be set before the dialog opens, since DeletePlConfirm reads pendingCount
    // when OK is pressed.
    activity.pendingCount = ((OrderEntry) activity.items.get(position)).kind;
    activity.editIndex = position;
    new AlertDialog.Builder(activity).setMessage("删除此评论")
        .setPositiveButton("确定", new DeletePlConfirm(activity)).setNegativeButton("取消", null).show();
  }
}
