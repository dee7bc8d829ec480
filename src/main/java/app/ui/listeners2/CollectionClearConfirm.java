/*
 * Positive-button handler for the clear-collection dialog that passes the form to
 * UserCollectionListForm.deleteCollectionDb, whatever dialog or button index arrives.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

/**
 * 清空按钮的确定
 */
public class CollectionClearConfirm implements DialogInterface.OnClickListener {
  public final UserCollectionListForm form;

  public CollectionClearConfirm(UserCollectionListForm form) {
    this.form = form;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserCollectionListForm.deleteCollectionDb(form);
  }
}
