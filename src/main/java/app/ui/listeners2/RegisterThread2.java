/*
 * Background thread that sends the registration request for the RegOpPwd screen and reports the
 * outcome to form.handler as a message code. It builds a user URL from form.code and
 * LoginManager.mobile with the action "reg", fetches it with ApiClient.get and parses the JSON
 * reply. r_code 0 stores d_code and p_num on the form, sets LoginManager.loginCode, saves uidi and
 * sends 222. r_code 5 sends 444. Any other code, a null reply or a parse error sends 333.
 */
package app.ui.listeners2;

import android.util.Log;

import app.settings.ApiClient;
import app.settings.LoginManager;
import com.example.mls.mdspaipan.Us.RegOpPwd;

import org.json.JSONObject;

public class RegisterThread2 extends Thread {

    public final RegOpPwd form;

    public RegisterThread2(RegOpPwd form) {
        this.form = form;
    }

    @Override
    public void run() {
        ApiClient apiclient = new ApiClient(form);
        int kind = 0;
        String result = "";
        String path = apiclient.buildUserUrl(form.code, LoginManager.mobile, "reg", kind);
        result = apiclient.get(path);
        if (result == null) {
            Log.v("test", "reg1,result==null");

        } else {
            try {
                JSONObject json = new JSONObject(result);
                int rcode = json.getInt("r_code");
                long dcode = 0;
                if (rcode == 0) {
                    dcode = json.getLong("d_code");
                    form.userId = dcode;
                    form.pendingState = json.getInt("p_num");
                    // optInt gives 0 when uidi is missing, while getLong and getInt above throw
                    // and fall through to the 333 message.
                    int userid = json.optInt("uidi");
                    LoginManager.loginCode = "" + form.pendingState;
                    LoginManager.saveUid(userid, form);
                    form.handler.sendEmptyMessage(222);
                    return;
                }
                if (rcode == 5) {
                    form.handler.sendEmptyMessage(444);
                    return;
                }
                form.handler.sendEmptyMessage(333);
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after a null reply or a caught exception, because every parsed r_code
        // returns earlier.
        form.handler.sendEmptyMessage(333);
    }
}
