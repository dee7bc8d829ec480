/*
 * Background thread that sends the name held in SelfView.mobileNumber to the AlertUserName
 * endpoint and reports the result through empty messages on view.handler. LoginManager.mobile and
 * the stored SavedItem codes go with the name in the form body.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.SelfView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedItem;

import org.json.JSONObject;

public class UserNameUpdateThread extends Thread {
    public final SelfView view;

    public UserNameUpdateThread(SelfView v) {
        view = v;
    }

    @Override
    public void run() {
        String commM = view.mobileNumber;
        // A null or empty name sends code 999 and makes no request. A name made only of spaces
        // still passes, because the length is checked without trimming.
        if (commM == null) {
            view.handler.sendEmptyMessage(999);
            return;
        }
        int tN = commM.length();
        if (tN < 1) {
            view.handler.sendEmptyMessage(999);
            return;
        }

        int tempD;
        ApiClient mApiClient = new ApiClient(view);
        String txtUrl = mApiClient.baseUrl + "/bzpp/user/AlertUserName";
        String txtId = LoginManager.mobile;
        String txtN = view.mobileNumber;
        SavedItem mSaved = LoginManager.getSavedItem(mApiClient.context);
        if (mSaved == null) {
            view.handler.sendEmptyMessage(999);
            return;
        }

        // The new name is URL-encoded before it is joined into the form body.
        String strPost = "u_id=" + txtId + "&u_dc_l=" + mSaved.longCode + "&u_dc_s=" + mSaved.shortCode
                + "&u_name_new=" + android.net.Uri.encode(txtN);

        String mResult = mApiClient.post(txtUrl, strPost);
        // A null reply from post is reported as 333, the same code that the catch below sends when
        // the reply is not JSON or has no r_code.
        if (mResult == null) {
            view.handler.sendEmptyMessage(333);
            return;
        }
        String tempS = mResult;

        try {
            JSONObject mResponeJSON = new JSONObject(tempS);
            tempD = mResponeJSON.getInt("r_code");

            if (tempD == 0) {
                view.handler.sendEmptyMessage(666);
            } else {
                // When handleLoginError returns false, the thread ends without sending a message.
                // Otherwise r_code 3 sends 555 and then 333, and any other nonzero code sends 333.
                if (!LoginManager.handleLoginError(tempD, view)) return;
                if (tempD == 3) {
                    view.handler.sendEmptyMessage(555);
                }
               view.handler.sendEmptyMessage(333);

            }

        } catch (Exception e) {
            e.printStackTrace();
           view.handler.sendEmptyMessage(333);
        }
    }
}
