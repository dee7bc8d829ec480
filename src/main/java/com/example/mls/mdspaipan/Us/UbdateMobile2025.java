/*
 * Lets a logged-in user replace the mobile number they log in with. onCreate binds the form views,
 * attaches listener objects for captcha refresh, the SMS request, submit and back, and then loads
 * an image captcha. Each captcha load disables the SMS and submit buttons through
 * validateCallback.onStop before a BitmapLoadThread fetches the picture, and
 * validateCallback.onStart enables them again. Network replies arrive in onSucceeded and onFailed,
 * which tell the SMS request (code 1) apart from the number change (code 2). The static
 * finishActivity and reloadImageCode give outside classes a way to close the screen or fetch a
 * fresh captcha.
 */
package com.example.mls.mdspaipan.Us;

import app.common.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.BitmapHandler;
import app.settings.BitmapLoadThread;
import app.settings.LifecycleListener;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.ui.listeners2.CaptchaClick;
import app.ui.listeners2.MobileSubmitClick;
import app.ui.listeners2.MobileUpdateClickListener;
import app.ui.listeners2.PhoneNumberClickListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class UbdateMobile2025 extends NetworkActivity
{
    public EditText newMobileEdit;
    public EditText againNewMobileEdit;
    public EditText imgVcodeEdit;

    public EditText duxinVcodeEdit;
    public ImageView validateImage=null;
    public TextView imgVcodeTryText;
    public Button duxinVcodeBtn;
    public TextView submitBtn;
    public TextView noteText;

    /**
     * Request codes that identify each network call; onSucceeded ignores replies carrying any
     * other code, and onFailed picks its message by them.
     */
    public int smsRequestCode=1;//获取短信验证码
    public int modifyRequestCode=2;//修改手机号码操作
    public  String simVcodeType="simvc";
    public String zxType="zx";
    /**
     * Starts empty. On a successful change, onSucceeded saves this value as the login mobile and
     * hands it back to the caller, so it must hold the submitted number before the change request
     * completes.
     */
    public String newMobile = "";



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubdate_mobile2025);

        //返回按钮
        ImageView backIv=(ImageView)findViewById(R.id.activity_zhuxiao_title_back_iv);
        newMobileEdit= (EditText) findViewById(R.id.activity_zhuxiao_newmobile_et);
        againNewMobileEdit= (EditText) findViewById(R.id.activity_zhuxiao_again_newmobile_et);
        //图片验证码
        validateImage=(ImageView)findViewById(R.id.activity_zhuxiao_validate_img);
        //验证码输入
        imgVcodeEdit= (EditText) findViewById(R.id.activity_zhuxiao_img_vcode_et);
        //短信验证码输入
        duxinVcodeEdit= (EditText) findViewById(R.id.activity_zhuxiao_duxin_vcode_et);
        //换一张验证码
        imgVcodeTryText=(TextView)findViewById(R.id.activity_zhuxiao_img_vcode_try_tv);
        //免费获取短信验证码
        duxinVcodeBtn=(Button)findViewById(R.id.activity_zhuxiao_duxin_vcode_btn);
        //提交按钮
        submitBtn=(TextView)findViewById(R.id.activity_zhuxiao_btn);
        //手机号码更新注意事项
        noteText=(TextView)findViewById(R.id.activity_zhuxiao_note_tv);
        //换一张验证码点击事件
        imgVcodeTryText.setOnClickListener(new MobileSubmitClick(UbdateMobile2025.this));
        //短信验证码点击事件
        duxinVcodeBtn.setOnClickListener(new CaptchaClick(UbdateMobile2025.this));

        submitBtn.setOnClickListener(new PhoneNumberClickListener(UbdateMobile2025.this));

        backIv.setOnClickListener(new MobileUpdateClickListener(UbdateMobile2025.this));//返回按钮点击事件

        noteText.setText("注意：更新手机号码后，原来的号码将不能登录软件，只能用新号码登录软件。");

        // Runs last because validateCallback.onStop touches duxinVcodeBtn and submitBtn, which are
        // only looked up above; called earlier, both would still be null.
        loadImageCode();
    }

    /***加载图片验证码***/
    public final void loadImageCode()
    {
        // When requireLogin reports no login, the method returns before building the URL, so no
        // captcha loads and the buttons are not disabled.
        if (!LoginManager.requireLogin(this))
        {
            return;
        }
        //显示验证码
        ImageView validateImg=this.validateImage;
        //URL
        String  urlString = this.client.baseUrl + "/bzpp/user/UbdateMobile2025?u_id=" + LoginManager.mobile + "&step=imgvc";
        //网络回调
        LifecycleListener resHandler=this.validateCallback;
        //加载期间禁用按钮
        resHandler.onStop();
        //图片加载回调
        BitmapHandler bmHandler=new BitmapHandler(resHandler,validateImg);
        //加载图片验证码
        BitmapLoadThread dr=new BitmapLoadThread(urlString,bmHandler);
        // The URL asks for step=imgvc for the current LoginManager.mobile. The buttons were
        // switched off before this start, so the user cannot request an SMS or submit until
        // validateCallback.onStart runs.
        dr.start();
    }
    /***加载图片验证码接收状态***/
    public LifecycleListener validateCallback=new LifecycleListener()
    {
        // Enables both action buttons; onStop below disables the same two, and loadImageCode calls
        // onStop itself before each load.
        @Override
        public void onStart()
        {
            UbdateMobile2025.this.duxinVcodeBtn.setEnabled(true);
            UbdateMobile2025.this.submitBtn.setEnabled(true);
        }

        @Override
        public void onStop()
        {
            UbdateMobile2025.this.duxinVcodeBtn.setEnabled(false);
            UbdateMobile2025.this.submitBtn.setEnabled(false);
        }
    };
    /**关闭页面**/
    public static void finishActivity(UbdateMobile2025 ubdateMobile2025) {
        ubdateMobile2025.finish();
    }
    /**重新加载图片验证码**/
    public static void reloadImageCode(UbdateMobile2025 ubdateMobile2025) {
        ubdateMobile2025.loadImageCode();
    }
    /***请求成功***/
    @Override
    public void onSucceeded(int requestCode)
    {
        // Replies to any request other than the SMS request or the change request are ignored.
        if (requestCode!=this.smsRequestCode && requestCode!=this.modifyRequestCode)
        {
            return;
        }
        try
        {
            String response=this.responseText;
            JSONObject json= new JSONObject(response);

           int r_code=json.getInt("r_code");
            // A non-zero r_code ends handling. Login errors go to LoginManager first, 6 means the
            // new number is already registered, and any other value shows a generic data error;
            // for example, an r_code of 6 that handleLoginError does not claim shows the
            // already-registered toast.
            if (r_code !=0)
            {
                if (LoginManager.handleLoginError(r_code,this))
                {
                    return;
                }
                //该手机号码已经注册
                else if (r_code==6)
                {
                    ToastHelper.showToast(this,"该号码已近被注册，请输入新的号码");
                    return;
                }
                else
                {
                    ToastHelper.showToast(this,"数据错误");
                    return;
                }
            }
            //获取短信验证码
            else if (requestCode== smsRequestCode)
            {
                //提示用户请求发送短信成功
                ToastHelper.showToast(this,"短信验证码已经发送");
            }
            //点击完成
            else if (requestCode==modifyRequestCode)
            {//提示用户修改成功
                ToastHelper.showToast(this,"修改成功");

                //保存新手机号码
                LoginManager.saveMobile(this.newMobile,UbdateMobile2025.this);

                //返回新手机号码给上一个页面
                Intent intent = new Intent();
                // The caller reads the number under the key new_mobile, with result code 234.
                intent.putExtra("new_mobile", this.newMobile);
                setResult(234, intent);
                finish();
                finish();
            }

        }
        catch (Exception e)
        {
            // A body that is not JSON or lacks r_code lands here; it is only printed, and no toast
            // is shown.
            e.printStackTrace();
        }
    }
    /***请求失败***/
    @Override
    public void onFailed(int requestCode)
    {
        // Failures of any other request code show nothing.
        if (requestCode==smsRequestCode)
        {
            ToastHelper.showToast(this,"获取短信验证码操作故障");
        }
        else if (requestCode== modifyRequestCode)
        {
            ToastHelper.showToast(this,"注销操作故障");
        }
    }
    /**
     * Both fetch callbacks are overridden as no-ops on this screen.
     */
    @Override
    public void onFetchSucceeded(int requestCode){}
    @Override
    public void onFetchFailed(int requestCode){}
}
