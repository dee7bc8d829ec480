/*
 * Lets a logged-in user set a new password. The submit click trims both entries, requires a length
 * of 6 to 16 with only ASCII letters and digits, and compares the two entries. It then
 * RSA-encrypts the password into encryptedPassword and starts an UpdatePwdThread. submitUpdate
 * builds the POST from the login token and the ciphertext, waits for the reply, and reports only
 * by sending codes 444, 222 or 333 to handler. handleMessage then clears submitting, closes the
 * progress dialog and reacts on the handler's thread. The submitting flag, shared by the click and
 * the handler, stops a second tap from starting another request while one is pending.
 */
package com.example.mls.mdspaipan.Us;

import app.common.ToastHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.RsaEncryptor;
import app.settings.SavedItem;
import app.ui.listeners2.UpdatePwdThread;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdatePwd extends Activity
{
    public EditText pwdEdit;
    public EditText rePwdEdit;
    /**
     * Holds the trimmed plain text; on success the handler saves this value, not the encrypted
     * one.
     */
    public String password;


    /**
     * Set just before the thread starts; submitUpdate reads it from the activity, so it must be
     * filled first.
     */
    public String encryptedPassword;
    public String rePassword;

    public Button submitBtn;

    /**
     * Created for each submission and dismissed by each handled message code.
     */
    public Dialog progressDialog=null;

    /**
     * True from a valid submit until the handler processes a result.
     */
    public boolean submitting =false;

    /**
     * Built in the field initializer, so it uses the Looper of the thread that constructs the
     * activity; handleMessage's dialog and toast work runs there.
     */
    public UpdatePwd.PwdHandler handler=new UpdatePwd.PwdHandler(this);


    /***内部类和弱引用***/
    public class PwdHandler extends Handler{
        /**
         * handleMessage reads the activity through this reference, and drops the message with a
         * log line once the reference has been cleared.
         */
        public WeakReference<UpdatePwd> activityRef;
        public PwdHandler(UpdatePwd activity){
            activityRef=new WeakReference<UpdatePwd>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            UpdatePwd ac=activityRef.get();
            if(ac==null)
            {
                String value="Activity WeakReference fail";
                Log.v("mds",value);
                return;
            }
            // 444 is a non-zero r_code from the server, 222 is success, and 333 covers both a null
            // reply and a parse error; any other code goes straight to super.handleMessage.
            switch (msg.what){
                case 444://密码修改失败
                    ac.submitting=false;
                    if(null!=ac.progressDialog)
                    {
                        ac.progressDialog.dismiss();
                    }
                    Toast.makeText(ac,"更新失败",Toast.LENGTH_LONG).show();
                    break;
                // On success, the trimmed plain password and a fresh session are stored through
                // LoginManager before the screen closes.
                case 222://密码修改成功
                    ac.submitting=false;
                    if(null!=ac.progressDialog)
                    {
                        ac.progressDialog.dismiss();
                    }
                    //保存新密码
                    LoginManager.savePassword(ac.password,ac);
                    //保存更新会话
                    LoginManager.saveSession(ac);
                    Toast.makeText(ac,"密码修改成功",Toast.LENGTH_SHORT).show();
                    //返回到原来页面
                    ac.finish();
                    break;
                case 333://网络故障
                    ac.submitting=false;
                    if ((ac.progressDialog != null))
                    {
                        ac.progressDialog.dismiss();
                    }
                    Toast.makeText(ac,"网络操作失败",Toast.LENGTH_LONG).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_pwd);

        this.pwdEdit=(EditText)findViewById(R.id.update_pwd_wiew_pwd_et);
        this.rePwdEdit=(EditText)findViewById(R.id.update_pwd_wiew_re_pwd_et);

        this.submitBtn=(Button)findViewById(R.id.update_pwd_view_submit_btn);

        //设置返回上一页面事件
        ImageView backIv=(ImageView)findViewById(R.id.update_pwd_wiew_back_iv);
        backIv.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view)
            {
                UpdatePwd.finishActivity(UpdatePwd.this);
            }
        });

        this.submitBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                /*点击提交以后开始执行*/
                boolean ok=false;
                //获取输入框文字
                UpdatePwd.this.password=UpdatePwd.this.pwdEdit.getEditableText().toString();
                UpdatePwd.this.password=UpdatePwd.this.password.trim();//去除两端空格
                /*再次输入的密码*/
                UpdatePwd.this.rePassword=UpdatePwd.this.rePwdEdit.getEditableText().toString();
                UpdatePwd.this.rePassword=UpdatePwd.this.rePassword.trim();//去除两端空格


                // Length is checked after trimming, so "  abc12  " counts as 5 characters and is
                // rejected.
                if(UpdatePwd.this.password.length()<6||UpdatePwd.this.password.length()>16)
                {
                    Toast.makeText(UpdatePwd.this,"密码长度应该是6-16位",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    //密码格式扫描：只允许数字和字母
                    boolean flags=true;
                    for (int index=0; index<UpdatePwd.this.password.length(); index++)
                    {
                        char ch=UpdatePwd.this.password.charAt(index);
                        // Any character outside 0-9, a-z and A-Z stops the scan: "abc_123" fails
                        // at the underscore, and non-ASCII letters fail too.
                        if ((ch<'0'||ch>'9') && (ch<'a'||ch>'z') && (ch<'A'||ch>'Z'))
                        {
                            flags=false;
                            break;
                        }
                    }

                    if(flags)
                    {
                        // The match check runs only once the first password is valid, so a
                        // mismatch toast never hides a format problem.
                        if(UpdatePwd.this.password.equals(UpdatePwd.this.rePassword))
                        {ok=true;}

                        else
                        {Toast.makeText(UpdatePwd.this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();}
                    }
                    else
                    {
                        Toast.makeText(UpdatePwd.this,"密码格式为数字、字母或混合",Toast.LENGTH_SHORT).show();
                    }
                }
                /*点击确定发送新密码*/
                if(ok)
                {
                    // A tap while a request is pending does nothing.
                    if(!UpdatePwd.this.submitting)//submitting为false,取反代表开始提交
                    {
                        UpdatePwd.this.submitting=true;//开始提交
                        UpdatePwd.this.progressDialog= ToastHelper.createProgressDialog(UpdatePwd.this,"正在提交...");
                        UpdatePwd.this.progressDialog.show();
                        //加密密码
                        RsaEncryptor rsaEncryptor=new RsaEncryptor();
                        String ciphertext_encryptedPassword= rsaEncryptor.encrypt(UpdatePwd.this.password);
                        UpdatePwd.this.encryptedPassword=ciphertext_encryptedPassword;

                        // A null ciphertext shows a toast and starts no thread.
                        if (ciphertext_encryptedPassword==null)
                        {
                            Toast.makeText(UpdatePwd.this,"密码格式不合法",Toast.LENGTH_SHORT).show();
                        }
                        //开启新线程更新密码
                        else
                        {
                            // The thread gets the activity, from which submitUpdate later reads
                            // encryptedPassword and handler.
                            UpdatePwdThread updatePwdThread=new UpdatePwdThread(UpdatePwd.this);
                            //启动新线程
                            updatePwdThread.start();
                        }
                    }
                }
            }
        });
    }
    /**关闭页面**/
    public static void finishActivity(UpdatePwd updatePwd)
    {
        updatePwd.finish();
    }
    /**更新密码**/
    public static void submitUpdate(UpdatePwd updatePwd)
    {
        //获取请求地址
        ApiClient apiClient=new ApiClient(updatePwd);
        // A new ApiClient for each call supplies the base URL and the context used to load the
        // login info.
        String urlString= apiClient.baseUrl + "/bzpp/user/UbdatePwt";
        //获取加密后的密码
        String userName= LoginManager.mobile;
        String encryptedPassword=updatePwd.encryptedPassword;
        //读取登陆信息
        SavedItem loginInfo= LoginManager.loadLoginInfo(apiClient.context);
        //请求体
        String bodyString = null;
        // Without saved login info, the body stays null and is still posted.
        if(loginInfo!=null)
        {
            // Fields: the login mobile as u_id, the saved timestamp and label as the token pair,
            // and the RSA ciphertext as u_pwd_new.
            bodyString= "u_id=" + userName + "&u_dc_l=" + loginInfo.timestamp + "&u_dc_s=" + loginInfo.label + "&u_pwd_new=" + encryptedPassword;
        }
         // post returns the reply body as a string; null is treated as a network failure below.
         String json=apiClient.post(urlString,bodyString);
        //null代表网络请求失败
        if (null!=json)
        {
            try {
                JSONObject jsonObject=new JSONObject(json);
                // Every non-zero r_code becomes 444 with no distinction between values, and 0
                // becomes 222.
                int r_code=jsonObject.getInt("r_code");
                //444代表密码修改失败
                if (0!=r_code)
                {
                    updatePwd.handler.sendEmptyMessage(444);
                }
                else
                {//222代表密码修改成功
                    updatePwd.handler.sendEmptyMessage(222);
                }
            }catch (Exception e){
                // A reply that is not JSON or lacks r_code is reported as 333, the same as no
                // reply.
                e.printStackTrace();
                //解析失败按网络请求失败处理
                updatePwd.handler.sendEmptyMessage(333);
            }
        }
        else
        {//333代表网络请求失败
            updatePwd.handler.sendEmptyMessage(333);
        }
    }
}
