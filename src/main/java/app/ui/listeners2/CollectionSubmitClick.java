/*
 * Uploads one locally stored collection entry once the user confirms: it checks login and
 * membership, turns the entry at the form's pendingIndex into JSON, and posts it behind a progress
 * dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.mls.mdspaipan.Us.UserCollectionListForm;

import app.common.ToastHelper;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.util.StringUtils;

/**
 * 提交按钮确定
 */
public class CollectionSubmitClick implements DialogInterface.OnClickListener {
  public final UserCollectionListForm activity;

  public CollectionSubmitClick(UserCollectionListForm form) {
    this.activity = form;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // pendingIndex must be set before this dialog opens, because it indexes the static
    // collectionList.
    int row = activity.pendingIndex;
    if (!LoginManager.requireLogin(activity)) {
      ToastHelper.showToast(activity, "网络收藏需要先登录");
      return;
    }
    // A failed membership check returns here without showing a toast.
    if (!MemberAuth.checkMember(activity)) {
      return;
    }
    UserProfile c = UserCollectionListForm.collectionList.get(row);
    String collection = c.toJson();
    String baseurl = StringUtils.concat(new StringBuilder(), activity.api.baseUrl, "/mdss/collection/SubmitCollection");
    String payload = activity.api.buildParams(c.name, collection);
    String content = activity.api.buildParams(c.name, collection);
    // A null parameter string stops the upload with a short toast before any request is made.
    if (payload == null) {
      Toast.makeText(activity, "数据错误", Toast.LENGTH_SHORT).show();
      return;
    }
    activity.runPostTaskWithDialog(baseurl, payload, content, "正在提交...");
  }
}
