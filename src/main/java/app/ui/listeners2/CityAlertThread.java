/*
 * Sends the city held by a SelfView page to the server's AlertUserCity endpoint on a background
 * thread. Every outcome goes back to the page only as empty messages on its handler. A missing
 * city or missing saved login info stops the thread before any network call. The response's r_code
 * picks the message: 0 reports success, and any other code goes through the login error check
 * first.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.SelfView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedItem;
import app.util.StringUtils;

import org.json.JSONObject;

public class CityAlertThread extends Thread {
    public final SelfView view;  // 所属页面

    public CityAlertThread(SelfView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String result = null;
        String userName = LoginManager.mobile;
        String city = view.commMobileNumber;
        // A null or empty city sends 999 and ends the thread without contacting the server.
        if (city == null || city.length() < 1) {
            view.handler.sendEmptyMessage(999);
            return;
        }
        ApiClient client = new ApiClient(view);
        String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/AlertUserCity");
        SavedItem loginInfo = LoginManager.loadLoginInfo(client.context);
        String uname = "u_id=";
        String datalen = "&u_dc_l=";
        String dataStr = "&u_dc_s=";
        String cityStr = "&u_city_new=";
        if (loginInfo == null) {
            result = null;
        } else {
            // Body keys follow the order u_id, u_dc_l, u_dc_s, u_city_new, carrying the mobile
            // number, the saved timestamp, the saved label and the city.
            StringBuilder content = StringUtils.builderOf(uname, userName, datalen).append(loginInfo.timestamp).append(dataStr);
            String body = StringUtils.buildQuery(content, loginInfo.label, cityStr, city);
            result = body;
        }
        if (result == null) {
            view.handler.sendEmptyMessage(999);
            return;
        }
        String response = client.post(url, result);
        if (response == null) {
            view.handler.sendEmptyMessage(333);
            return;
        }
        StringUtils.logDebug("alertUnameBg ", response, "test");
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("r_code");
            if (code == 0) {
                view.handler.sendEmptyMessage(666);
                return;
            }
            // A false return from the login error check ends the thread with no further message.
            // Code 3 sends 555 followed by 333, and any other nonzero code sends only 333.
            if (!LoginManager.handleLoginError(code, view)) {
                return;
            }
            if (code == 3) {
                view.handler.sendEmptyMessage(555);
            }
            view.handler.sendEmptyMessage(333);
        } catch (Exception e) {
            e.printStackTrace();
            view.handler.sendEmptyMessage(333);
        }
    }
}
