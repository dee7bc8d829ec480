/*
 * Sends the delete request for the comment picked by DeletePlClick: it builds edit parameters with
 * action "del" and empty text, marks the request as REQ_DELETE, and runs it behind a progress
 * dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.ArticPlList;

import app.settings.ApiClient;
import app.util.StringUtils;

public class DeletePlConfirm implements DialogInterface.OnClickListener {
  public final ArticPlList activity;
  public DeletePlConfirm(ArticPlList activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // pendingCount holds the row's kind, copied in by DeletePlClick.
    int cateId = activity.pendingCount;
    String editedText = "";
    ApiClient client = new ApiClient(activity);
    String url = client.getUrl();
    String params = client.buildEditParams(StringUtils.newBuilder("").append(activity.articId).toString(),
        StringUtils.concatInt("", cateId),
        activity.bzKey, "del", activity.articKey, editedText);
    activity.requestType = activity.REQ_DELETE;
    activity.runTaskWithDialog(url, params, "正在删除");
  }
}
