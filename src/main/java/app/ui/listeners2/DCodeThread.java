/*
 * Background thread that asks the server for the current user's DC code and reports the outcome to
 * the ULogin screen through that screen's handler.
 */
package app.ui.listeners2;

import android.util.Log;

import com.example.mls.mdspaipan.Us.ULogin;

import org.json.JSONObject;

import app.settings.ApiClient;
import app.util.StringUtils;

/**
 * 获取DC码多线程实现
 */
public class DCodeThread extends Thread {
  public final ULogin activity;
  public DCodeThread(ULogin activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ApiClient client = new ApiClient(activity);
    String userName = activity.username;
    String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QueryDACode");
    url = StringUtils.join(url, "?u_id=", userName);
    Log.v("test", "getDCodeBg" + url);
    String result = client.get(url);
    if (result != null) {
      try {
        JSONObject json=new JSONObject(result);
        int resultInt = json.getInt("r_code");
        // A nonzero r_code sends 444. On success u_dc is stored in userId before 111 is sent, so
        // whatever handles 111 finds userId already filled.
        if(resultInt!=0){
          activity.handler.sendEmptyMessage(444);
          return;
        }
        activity.userId = json.getLong("u_dc");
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
