/*
 * Background registration request for RegOp: it builds a "reg" request from the captcha code and
 * phone, fetches it, and reports the result through the screen's handler.
 */
package app.ui.listeners2;

import android.util.Log;

import com.example.mls.mdspaipan.Us.RegOp;

import org.json.JSONObject;

/**
 * 注册多线程
 */
public class RegisterThread extends Thread {
  public final RegOp activity;
  public RegisterThread(RegOp activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    String url = activity.captchaHelper.buildRequest(activity.captchaCode, activity.phone,  "reg");
    String result = activity.captchaHelper.get(url);
    if (result == null) {
      Log.v("test", "reg1,result==null");

    } else {
      Log.v("test", result);
      try {
        JSONObject json=new JSONObject(result);
        int resultInt = json.getInt("r_code");
        // r_code 6 sends 666, any other nonzero code sends 444, and 0 sends 111; each case returns
        // at once, so only one message goes out per run.
        if(resultInt==6){
          activity.handler.sendEmptyMessage(666);
          return;
        }
        if(resultInt!=0){
          activity.handler.sendEmptyMessage(444);
          return;
        }
        activity.handler.sendEmptyMessage(111);
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    activity.handler.sendEmptyMessage(333);
    return;
  }
}
