/*
 * Confirms deletion of one network collection. It reads the row index that the list form stored in
 * deletePosition and looks up that row's id. It then builds the delete endpoint URL and the login
 * parameters and hands both to the form's sendRequestWithDialog with a progress message.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.UserNetCollectionListform2025;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedItem;
import app.util.StringUtils;

/**
 * 网络收藏删除确认监听器
 */
public class DeleteCollectionListener implements DialogInterface.OnClickListener
{
    public final UserNetCollectionListform2025 listForm;

    public DeleteCollectionListener(UserNetCollectionListform2025 f)
    {
        this.listForm = f;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int position = listForm.deletePosition;
        UserNetCollectionListform2025 f = listForm;
        // deletePosition must index into the static collections list; an out-of-range value throws
        // here, before any request is sent.
        int cid = UserNetCollectionListform2025.collections.get(position).id;
        // ApiClient.serverEnv equal to 1 selects the first base URL; any other value selects the
        // second.
        String serverUrl = ApiClient.serverEnv == 1 ? "http://203.0.113.10" : "http://www.service.example";
        String url = StringUtils.concat(serverUrl, "/mdss/collection/Deletecollection2025");
        // params stays null when no saved login info exists, and the request is still sent with
        // null parameters.
        String params = null;
        SavedItem li = LoginManager.loadLoginInfo(f);
        if (li != null)
        {
            String p = "uidi=" +
                    LoginManager.getUid(f) +
                    "&u_dc_l=" +
                    li.timestamp +
                    "&u_dc_s=" +
                    li.label;
            params = StringUtils.appendParam(p, "&cid=", cid);
        }
        f.sendRequestWithDialog(f.deleteRequestCode, url, params, "正在删除...");
    }
}
