/*
 * Lets the user change the contact mobile used for password recovery, which is separate from the
 * login number. onCreate shows a note, reads the current contact number from the launching
 * Intent's comm_mobile extra, and wires the submit and back buttons. Submitting validates the two
 * entries, stores the accepted number in newCommMobile, and posts it with the saved login token
 * fields through sendRequestWithDialog under request code 1. onSucceeded parses the JSON r_code
 * and, on 0, returns the new number to the caller under new_comm_mobile with result code 234
 * before closing.
 */
package com.example.mls.mdspaipan.Us;

import app.common.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.SavedItem;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class UpdateCommunicateTel extends NetworkActivity
{
    public EditText newMobileEdit1;
    public EditText newMobileEdit2;
    public TextView originalMobileText;
    public TextView noteText;

    /**
     * Set only after every check passes; onSucceeded reads it to build the result Intent.
     */
    public String newCommMobile="";
    /**
     * Filled from the comm_mobile extra. It stays null if that extra is absent, and then the
     * same-number check never matches.
     */
    public String originalCommMobile="";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_communicate_tel);

        newMobileEdit1=(EditText)findViewById(R.id.sel_view_new_moble1_et);
        newMobileEdit2=(EditText)findViewById(R.id.sel_view_new_moble2_et);

        noteText=(TextView)findViewById(R.id.self_view_update_note_tv);
        originalMobileText=(TextView)findViewById(R.id.sel_view_org_mobile_tv);

        TextView updateBtn=(TextView)findViewById(R.id.self_view_update_submit_tv);
        updateBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //点击提交
                String mobile1= UpdateCommunicateTel.this.newMobileEdit1.getText().toString().trim();
                String mobile2= UpdateCommunicateTel.this.newMobileEdit2.getText().toString().trim();
                // The pattern requires exactly 11 digits, starting with 1 and with a second digit
                // from 2 to 9: 13912345678 passes, 10912345678 fails on the second digit, and
                // 1391234567 fails on length. The checks run in a fixed order, so only the first
                // failing one shows a toast.
                boolean ok=false;
                //验证是否符合手机号码规范
                boolean isValid=!TextUtils.isEmpty(mobile1) && mobile1.matches("[1][23456789]\\d{9}");
                //手机号码第一次没有输入
                if (TextUtils.isEmpty(mobile1))
                {
                    ToastHelper.showToast(UpdateCommunicateTel.this,"通信手机号码不能为空");
                }
                //手机号码第一次输入格式不正确
                else if (!isValid)
                {
                    ToastHelper.showToast(UpdateCommunicateTel.this,"请输入正确的通信手机号码");
                }
                //第二次没有输入
                else if (mobile2.length()<1)
                {
                    ToastHelper.showToast(UpdateCommunicateTel.this,"请再次输入通信手机号");
                }
                //第一次和第二次输入的不一致
                else if (!mobile1.equals(mobile2))
                {
                    ToastHelper.showToast(UpdateCommunicateTel.this,"两次输入的通信手机号码不一致");
                }
                //新号码与原号码相同
                else if (mobile1.equals(UpdateCommunicateTel.this.originalCommMobile))
                {
                    ToastHelper.showToast(UpdateCommunicateTel.this,"新号码不能与原来的号码相同");
                }
                else
                {
                    ok=true;
                    // Recorded on the activity because the click handler returns before the reply
                    // arrives, and onSucceeded needs the value.
                    UpdateCommunicateTel.this.newCommMobile=mobile1;
                }

                if (ok)//以上条件都满足后才会执行
                {
                    //构建地址
                    String server=(ApiClient.serverType==1) ? "http://203.0.113.10":"http://www.app-server.example";
                    // The host depends on ApiClient.serverType: 1 picks the fixed address, and any
                    // other value picks the named host.
                    String url= server + "/bzpp/user/UpdateCommoile";
                    //用户手机号
                    String userName= LoginManager.mobile;
                    //通信号码
                    String newComMobile=UpdateCommunicateTel.this.newCommMobile;
                    //读取登陆信息
                    SavedItem loginInfo= LoginManager.loadLoginInfo(UpdateCommunicateTel.this);
                    //请求体
                    String body=null;
                    // With no saved login info the body stays null and is still passed on. Request
                    // code 1 ties the reply to the check in onSucceeded.
                    if(null!=loginInfo)
                    {
                        // The body carries the login mobile as u_id, the saved timestamp and label
                        // as the token pair, and the new contact number as u_comm.
                        body= "u_id=" + userName + "&u_dc_l=" + loginInfo.timestamp + "&u_dc_s="
                                + loginInfo.label + "&u_comm=" + newComMobile;
                    }
                    //发送网络请求
                    UpdateCommunicateTel.this.sendRequestWithDialog(1,url,body,"正在修改...");
                }

            }
        });


        ImageView backIv=(ImageView)findViewById(R.id.update_commobile_view_back_iv);
        backIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finishActivity(UpdateCommunicateTel.this);
            }
        });

        this.noteText.setText
                (
                        "1.通信手机号码不是注册手机号码；\n"+
                                "2.通信手机号码用于找回密码(默认为注册手机号码)；\n"+
                                "3.使用新手机号码的用户，可继续使用原手机号码登录，但需要修改此通信号码为新手机号，便于找回登录密码"
                );

        Intent intent=getIntent();
        // A missing Intent only shows a toast, and originalCommMobile then keeps its empty
        // default.
        if (null==intent)//防止留空的情况发生
        {
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
        }
        else
        {
            //获取上一个页面传来的原来的通信手机号码
            this.originalCommMobile=intent.getStringExtra("comm_mobile");
            //将上一个页面传来的原来的通信手机号码显示，
            this.originalMobileText.setText(this.originalCommMobile);
        }
    }
    /***
     * 关闭当前页面
     ***/
    public static void finishActivity(UpdateCommunicateTel updateCommunicateTel)
    {
        updateCommunicateTel.finish();
    }
    @Override
    public void onSucceeded(int requestCode)
    {
        // Only request code 1, the code that submit uses, is handled.
        if (requestCode==1)
        {
            String responseText=this.responseText;

            try
            {
                JSONObject json=new JSONObject(responseText);

                int r_code=json.getInt("r_code");
                // 0 means the number was saved, 6 means it is already in use, and any other value
                // is reported as a network fault; only 0 closes the screen.
                if (r_code==0)
                {
                    //提示修改成功
                    ToastHelper.showToast(this,"修改成功");
                    //设置返回也面的数据
                    Intent intent=new Intent();
                    //新的通信号码
                    intent.putExtra("new_comm_mobile",this.newCommMobile);
                    //设置返回结果
                    setResult(234,intent);
                    //完成这个页面
                    finish();
                }
                else if (r_code==6)
                {
                    ToastHelper.showToast(this,"该号码已经被使用");
                }

                else
                {
                    ToastHelper.showToast(this,"网络故障");
                }
            }
            catch (Exception e)
            {
                // An unparseable reply or a missing r_code is printed without a toast, and the
                // screen stays open.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onFailed(int requestCode) { ToastHelper.showToast(this,"网络故障"); }
    /**
     * Both fetch callbacks are no-ops here.
     */
    @Override
    public void onFetchSucceeded(int requestCode){}
    @Override
    public void onFetchFailed(int requestCode){}

}
