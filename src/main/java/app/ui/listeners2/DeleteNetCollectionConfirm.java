package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * "确定" of the delete dialog of the server collection list: asks the server to delete the entry
 * at currentPage; the list's onLoadSucceeded (mode 1) removes it from the list on success.
 */
public class DeleteNetCollectionConfirm implements DialogInterface.OnClickListener {
    public final UserNetCollectionListForm form;

    public DeleteNetCollectionConfirm(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row at currentPage is the one deleted; its count field is what the server receives
        // as c_id.
        ValuePair item = (ValuePair) form.getItem(form.currentPage);
        String params = form.api.encodeParams("c_id=" + item.count);
        // A null from encodeParams stops here, before mode changes, so no request is sent.
        if (params == null) return;
        // Set before the request so onLoadSucceeded treats the reply as a delete.
        form.mode = 1;
        form.runTaskWithDialog(form.api.baseUrl + "/mdss/collection/DeleteCollection", params, "正在删除");
    }
}
