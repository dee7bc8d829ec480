/*
 * Runs the password reset exchange off the caller's thread. It builds a request string with
 * ApiClient, fetches the reply, parses the JSON and reports the outcome to the screen's handler as
 * message 222, 333 or 444.
 */
package app.ui.listeners2;

import android.util.Log;

import com.example.mls.mdspaipan.Us.ReSetPwd;
import com.example.mls.mdspaipan.Us.ResetPwdNext;

import org.json.JSONObject;

import app.settings.ApiClient;
import app.settings.LoginManager;

/**
 * 重置密码请求线程
 */
public class ResetPwdRequestThread extends Thread
{
    public final ResetPwdNext next;

    public ResetPwdRequestThread(ResetPwdNext n) { this.next = n; }

    public void run()
    {
        ResetPwdNext a = next;
        ApiClient cl = new ApiClient(a);
        String sa = cl.request(a.code, LoginManager.avatarUrl, "upd", 0);
        // When ReSetPwd.resetType is 2, the request string is rebuilt with the comm action in
        // place of upd.
        if (ReSetPwd.resetType == 2) { sa = cl.request(a.code, LoginManager.avatarUrl, "comm", 0); }
        Log.v("test", "next " + sa);
        String st = cl.get(sa);
        // A null reply sends 333, the same message that a JSON parse failure sends below.
        if (st == null)
        {
            Log.v("test", "reg1,result==null");
            a.handler.sendEmptyMessage(333);
            return;
        }
        Log.v("test", st);
        try
        {
            JSONObject jo = new JSONObject(st);
            int code = jo.getInt("r_code");
            // For r_code 0, d_code is stored as userId before 222 is sent, so the handler can read
            // it; any other code goes to LoginManager.handleLoginError and then sends 444.
            if (code == 0)
            {
                a.userId = jo.getLong("d_code");
                int i = jo.getInt("p_num");
                a.handler.sendEmptyMessage(222);
            }
            else
            {
                LoginManager.handleLoginError(code, a);
                a.handler.sendEmptyMessage(444);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            a.handler.sendEmptyMessage(333);
        }
    }
}
