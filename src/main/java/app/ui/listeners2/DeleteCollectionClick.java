/*
 * Handles the context menu on the network collection list: the first option (index 0) opens a
 * confirmation dialog that names the item at the stored position, with DeleteNetCollectionConfirm
 * on OK.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

import app.util.StringUtils;

/**
 * 网络收藏列表点击删除菜单
 */
public class DeleteCollectionClick implements DialogInterface.OnClickListener {
  public final UserNetCollectionListForm form;
  public final int position;
  public DeleteCollectionClick(UserNetCollectionListForm form, int position) {
    this.form = form;
    this.position = position;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      // The position is saved on the form as currentPage before the dialog opens, and the item is
      // read back through it; the cast expects the adapter to hold ValuePair items.
      form.currentPage = position;
      ValuePair item = (ValuePair) form.getItem(form.currentPage);
      String message = StringUtils.newBuilder("确定删除：").append(item.title).toString();
      new AlertDialog.Builder(form).setTitle("删除")
          .setMessage(message)
          .setPositiveButton("确定", new DeleteNetCollectionConfirm(form))
          .setNegativeButton("取消", new NetCollectionDialogListener(form)).show();
    }
  }
}
