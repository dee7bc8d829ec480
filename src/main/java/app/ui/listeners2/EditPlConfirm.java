/*
 * Sends an edited comment: it reads and trims the text from pendingInput, caps its length, passes
 * it through ToastHelper.checkInput, and posts an "up" edit request as REQ_EDIT behind a progress
 * dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticPlList;

import app.common.ToastHelper;
import app.settings.ApiClient;
import app.util.StringUtils;

/**
 * 修改评论确定
 */
public class EditPlConfirm implements DialogInterface.OnClickListener {
  public final ArticPlList activity;
  public EditPlConfirm(ArticPlList activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String message = activity.pendingInput.getEditableText().toString();
    activity.editContent = message;
    activity.editContent = activity.editContent.trim();
    // Blank or whitespace-only input returns with no request and no message.
    if (activity.editContent.length() < 1) {
      return;
    }
    // Only text longer than 801 characters is cut to its first 800; text of exactly 801 characters
    // passes unchanged.
    if (activity.editContent.length() > 801) {
      String c = activity.editContent.substring(0, 800);
      activity.editContent = c;
    }
    boolean valid = ToastHelper.checkInput(activity, "评论", activity.editContent);
    // A true result from checkInput ends the handler without sending anything.
    if (valid) return;
    String cateId = StringUtils.newBuilder("").append(activity.pendingCount).toString();
    String editedText = activity.editContent;
    ApiClient client = new ApiClient(activity);
    String url = client.getUrl();
    String params = client.buildEditParams(
        StringUtils.newBuilder("").append(activity.articId).toString(),
        cateId, activity.bzKey, "up", activity.articKey, editedText);
    activity.requestType = activity.REQ_EDIT;
    activity.runTaskWithDialog(url, params, "正在修改");
  }
}
