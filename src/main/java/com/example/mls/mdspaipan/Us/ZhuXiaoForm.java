/*
 * Account deletion form that shows a warning note and loads an image verification code for the
 * logged-in mobile number. It wires the retry text, SMS button, delete button and back icon to
 * listener objects that each receive this form. Request results come back through onSucceeded and
 * onFailed, which tell them apart by job id: 1 for the SMS code and 2 for deletion. A successful
 * deletion clears the login and the paid-member mark, sets the static logoutSuccess flag and
 * closes the screen. The SMS and delete buttons are disabled while the image code loads.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.BitmapHandler;
import app.settings.BitmapLoadThread;
import app.settings.LifecycleListener;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.NetworkActivity;
import app.ui.listeners2.ZhuXiaoClickListener;
import app.ui.listeners2.ZhuXiaoFormClickListener;
import app.ui.listeners2.ZhuXiaoSecondClickListener;
import app.ui.listeners2.ZhuXiaoSmsSendListener;
import app.ui.listeners2.VerifyCodeClickListener;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

/*
用户注销信息填写页面
该页面提供一个图片验证码用于输入校验，以及一个短信发送按钮用于向注册手机发送短信
用户填写接收到的短信校验码并按注销按钮实现注销表单提交
 */
public class ZhuXiaoForm extends NetworkActivity {
    public TextView logoutBtn;
    public EditText imgCodeEt;
    public TextView imgTryTv;
    public EditText smsCodeEt;
    public Button smsBtn;
    public ImageView validateImg = null;
    public TextView noteTv;


    /**
     * These job ids let the shared onSucceeded/onFailed callbacks tell SMS-code responses from
     * deletion responses, so they must differ.
     */
    public int smsRequestCode = 1;
    public int logoutRequestCode = 2;

    public String validateStep = "simvc";
    public String flowType = "zx";


    //注销成功标志，静态变量
    public static boolean logoutSuccess = false;


    //图片验证码加载期间控制按钮的可用状态
    public LifecycleListener loadingListener = new LifecycleListener() {
        @Override
        public void onStart() {
            smsBtn.setEnabled(true);
            logoutBtn.setEnabled(true);
        }

        @Override
        public void onStop() {
            smsBtn.setEnabled(false);
            logoutBtn.setEnabled(false);
        }
    };


    @Override
    public void onSucceeded(int jobId) {

        // Responses for any other job id are ignored here.
        if (jobId == smsRequestCode || jobId == logoutRequestCode) {
            String jsonStr = responseText;
            try{
                JSONObject jsonObj = new JSONObject(jsonStr);
                int rcode = jsonObj.getInt("r_code");
                // Any non-zero r_code is passed to LoginManager and reported as a data error, with
                // no further action for either request.
                if(rcode !=0){
                    LoginManager.handleLoginError(rcode, this);
                    AppHelpers.showToast(ZhuXiaoForm.this,"数据错误");
                    return ;
                }
                if (jobId == smsRequestCode) {
                    AppHelpers.showToast(ZhuXiaoForm.this, "短信验证码已经发送");
                }else{
                    if (jobId == logoutRequestCode) {
                        //注销后的后续处理
                        MemberAuth.markUnpaid(this);

                        //用户已经注销
                        LoginManager.logout(this);
                        // set_reglong in the "app_set" preferences is cleared with commit, which
                        // writes synchronously, before the screen finishes.
                        SharedPreferences settings = getSharedPreferences("app_set", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("set_reglong", false);
                        editor.commit();


                        AppHelpers.showToast(ZhuXiaoForm.this, "注销成功");
                        logoutSuccess = true;
                        finish();
                    }
                }
            }catch (Exception e){
                // A malformed response is only logged: no toast is shown and the form stays open.
                e.printStackTrace();

            }
        }
    }

    @Override
    public void onFailed(int jobId) {
        // Failures for job ids other than 1 and 2 show nothing.
        if (jobId == smsRequestCode) {
            AppHelpers.showToast(this, "获取短信验证码操作故障");
        }else{
            if (jobId == logoutRequestCode) {
                AppHelpers.showToast(this, "注销操作故障");
            }

        }
    }


    @Override
    public void onFetchSucceeded(int jobId) {

    }

    @Override
    public void onFetchFailed(int jobId) {

    }

    public static void closeForm(ZhuXiaoForm form){
        form.finish();
    }


    public static void showLogoutConfirm(ZhuXiaoForm form){
        // The positive button hands the form to VerifyCodeClickListener. The negative button has
        // no listener and only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(form)
                .setMessage("确定注销?")
                .setPositiveButton("确定", new VerifyCodeClickListener(form))
                .setNegativeButton("取消",null)
                .create();
        alertDialog.show();
    }

    public static void reloadValidateImage(ZhuXiaoForm form){
        form.loadValidateImage();
    }


    public final void loadValidateImage(){
        // Without a logged-in user nothing loads and the buttons keep their current state.
        if(!LoginManager.requireLogin(ZhuXiaoForm.this)){
            return;
        }

        ImageView targetImg = validateImg;
        ApiClient api_client = client;
        String base_url = api_client.base_url;


        String curMobile = LoginManager.mobile;

        String api_url = "/bzpp/user/UserZhuuXiiao";
        String api_para = "u_id=";
        // With mobile M the request goes to base_url +
        // "/bzpp/user/UserZhuuXiiao?u_id=M&step=imgvc", so the mobile number, not a user id, fills
        // u_id.
        api_url = api_url + "?" + api_para + curMobile + "&step=imgvc";

        String api_url2 = base_url + api_url;

        LifecycleListener listener = loadingListener;


        // The buttons are disabled before the thread starts so they cannot be pressed while the
        // image is still loading.
        listener.onStop();

        BitmapHandler handler = new BitmapHandler(listener,targetImg);
        BitmapLoadThread thread = new BitmapLoadThread(api_url2,handler);
        thread.start();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhu_xiao_form);
        logoutSuccess = false;

        ImageView titleImgView = findViewById(R.id.activity_zhuxiao_title_back_iv);
        validateImg = findViewById(R.id.activity_zhuxiao_validate_img);
        imgCodeEt = findViewById(R.id.activity_zhuxiao_img_vcode_et);
        smsCodeEt = findViewById(R.id.activity_zhuxiao_duxin_vcode_et);
        imgTryTv = findViewById(R.id.activity_zhuxiao_img_vcode_try_tv);
        smsBtn = findViewById(R.id.activity_zhuxiao_duxin_vcode_btn);
        logoutBtn = findViewById(R.id.activity_zhuxiao_btn);
        noteTv = findViewById(R.id.activity_zhuxiao_note_tv);



        imgTryTv.setOnClickListener(new ZhuXiaoFormClickListener(this));
        smsBtn.setOnClickListener(new ZhuXiaoSmsSendListener(this));
        logoutBtn.setOnClickListener(new ZhuXiaoClickListener(this));
        titleImgView.setOnClickListener(new ZhuXiaoSecondClickListener(this));



        String noteTxt = "注意：执行注销操作将导致：\n" +
                "1.用户主动放弃本软件的使用，包括剩余的会员权益；\n" +
                "2.系统将删除用户在本软件系统的所有信息，包括用户基本信息、网络收藏等信息；\n" +
                "3.当前手机号码不能再登录软件，但可以重新注册登录；\n";
        noteTv.setText(noteTxt);
        // The image code is requested once at startup, and reloadValidateImage repeats the same
        // request.
        loadValidateImage();
    }
}
