/*
 * On confirming a note save, refreshes the collection flags on the EditableUserNote screen and
 * then saves the collection, in that order, through two static helpers.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * 笔记保存按钮确定
 */
public class NoteSaveConfirm implements DialogInterface.OnClickListener {
  public final EditableUserNote activity;
  public NoteSaveConfirm(EditableUserNote activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    EditableUserNote.loadCollectionFlags(activity);
    EditableUserNote.saveCollection(activity);
  }
}
