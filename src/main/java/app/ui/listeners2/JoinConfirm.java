/*
 * Positive-button handler for the merge dialog that passes the JionCollectionForm to its static
 * mergeOrDeleteCdb; the dialog and button index are ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.JionCollectionForm;

/**
 * 合并执行确定
 */
public class JoinConfirm implements DialogInterface.OnClickListener {
  public final JionCollectionForm form;
  public JoinConfirm(JionCollectionForm form) {
    this.form = form;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    JionCollectionForm.mergeOrDeleteCdb(form);
  }
}
