/*
 * Confirms an edit of a comment on a PracticePlList page. It reads and trims the spare input text
 * and caps its length. Text that fails the special character check is rejected. Otherwise it
 * builds an "up" request from the page's ids and flag and starts the page's task with a progress
 * dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import a.b.k.AppHelpers;
import app.settings.ApiClient;
import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.PracticePlList;

public class CommentSubmitListener implements DialogInterface.OnClickListener {
    public final PracticePlList list;  // 所属列表页面

    public CommentSubmitListener(PracticePlList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        list.editedContent = list.spareInputEditText.getEditableText().toString();
        list.editedContent = list.editedContent.trim();
        // Blank input, including text that is only whitespace before trimming, does nothing.
        if (list.editedContent.length() < 1) {
            return;
        }
        // A 900-character text keeps only its first 800 characters.
        if (list.editedContent.length() > 801) {
            list.editedContent = list.editedContent.substring(0, 800);
        }
        if (AppHelpers.hasSpecialChars(list, "评论", list.editedContent)) {
            return;
        }
        String practiceIdText = StringUtils.newBuilder("").append(list.pendingCount).toString();
        String content = list.editedContent;
        ApiClient api = new ApiClient(list);
        String baseUrl = api.getUrl();
        String ppIdText = StringUtils.newBuilder("").append(list.practiceId).toString();
        String params = api.requestAction(ppIdText, practiceIdText, list.flagValue, "up", list.practiceType, content);
        // The pending action is set to the page's edit action before the task starts.
        list.pendingAction = list.actionEdit;
        list.runTaskWithDialog(baseUrl, params, "正在修改");
    }
}
