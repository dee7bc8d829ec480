/*
 * Background request for the password-reset screen: it builds a captcha request from the validate
 * code and phone, fetches it, and reports the result through the screen's handler with exactly one
 * message per run.
 */
package app.ui.listeners2;

import android.util.Log;

import com.example.mls.mdspaipan.Us.ReSetPwd;

import org.json.JSONObject;

import app.settings.LoginManager;
import app.util.StringUtils;

/**
 * 重置密码的多线程
 */
public class ResetPwdThread extends Thread {
  public final ReSetPwd activity;
  public ResetPwdThread(ReSetPwd activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The phone number is also written to the static LoginManager.avatarUrl, and the default "upd"
    // request is built from that field.
    LoginManager.avatarUrl = activity.phoneNumber;
    String url = activity.captchaHelper.buildRequest(activity.validateCode, LoginManager.avatarUrl,  "upd");
    // A resetType of 2 replaces that request with a "comm" request built from the phone number.
    if (ReSetPwd.resetType == 2) {
      url = activity.captchaHelper.buildRequest(activity.validateCode, activity.phoneNumber,  "comm");
    }
    StringUtils.logDebug("resetpwd ",url, "test");
    String result = activity.captchaHelper.get(url);
    if (result == null) {
      Log.v("test", "reg1,result==null");

    } else {
      Log.v("test", result);
      try {
        JSONObject json = new JSONObject(result);
        int resultInt = json.getInt("r_code");
        if (resultInt == 6) {
          activity.handler.sendEmptyMessage(666);
          return;
        }
        // Nonzero codes other than 6 first go to LoginManager.handleLoginError; after that, 4
        // sends 444, 3 sends 555, and every other code sends 333.
        if (resultInt != 0) {
          LoginManager.handleLoginError(resultInt, activity);

          if (resultInt == 4) {
            activity.handler.sendEmptyMessage(444);
            return;
          }
          if (resultInt == 3) {
            activity.handler.sendEmptyMessage(555);
            return;
          }

          activity.handler.sendEmptyMessage(333);
          return;
        }
        activity.handler.sendEmptyMessage(111);
        return;
      } catch (Exception e) {
        // A null response or unreadable JSON ends with message 333 below.
        e.printStackTrace();
      }
    }
    activity.handler.sendEmptyMessage(333);
    return;
  }
}
