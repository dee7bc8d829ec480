/*
 * Background thread that sends the age picked on SelfView to the AlertUserAge endpoint and reports
 * the outcome only by posting empty messages to view.handler. It reads selectedAge,
 * LoginManager.mobile and the stored SavedItem codes, posts them as a form body, and turns the
 * JSON r_code of the reply into message codes.
 */
package app.ui.listeners2;

import com.example.mls.mdspaipan.Us.SelfView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedItem;

import app.util.StringUtils;

import org.json.JSONObject;

public class UserAgeUpdateThread extends Thread {
    public final SelfView view;
    public UserAgeUpdateThread(SelfView v) {
        view = v;
    }


    @Override
    public void run() {
        int commM = view.selectedAge;
        // An age of 0 ends the thread with code 999 before any request is made; a missing
        // SavedItem ends it the same way.
        if (commM == 0) {
            view.handler.sendEmptyMessage(999);
            return;
        }

        ApiClient mApiClient = new ApiClient(view);
        String txtUrl = mApiClient.baseUrl + "/bzpp/user/AlertUserAge";
        String txtId = LoginManager.mobile;
        String txtN = StringUtils.newBuilder("").append( view.selectedAge).toString();
        SavedItem mSaved = LoginManager.getSavedItem(mApiClient.context);
        if (mSaved == null) {
            view.handler.sendEmptyMessage(999);
            return;
        }

        String strPost = "u_id=" + txtId + "&u_dc_l=" + mSaved.longCode + "&u_dc_s=" + mSaved.shortCode
                + "&u_age_new=" + txtN;
        int tempD;
        String mResult = mApiClient.post(txtUrl, strPost);
        if (mResult == null) {
            view.handler.sendEmptyMessage(333);
            return;
        }

        try {
            JSONObject mResponeJSON = new JSONObject(mResult);
            tempD = mResponeJSON.getInt("r_code");
            if (tempD == 0) {
                view.handler.sendEmptyMessage(666);
            } else {
                // When r_code is 3, message 555 is sent and then 333; any other nonzero code sends
                // only 333. Both cases come after handleLoginError has run.
                LoginManager.handleLoginError(tempD, view);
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
