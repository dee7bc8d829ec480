/*
 * Registers an account with a mobile number and a password. submitRegistration checks that the
 * number was entered twice, is 11 or more characters, is well formed and matches its repeat. It
 * then checks the password rules and the password repeat, RSA-encrypts the password and posts
 * mobile and pwd through the NetworkActivity base with a progress dialog. onSucceeded reads
 * r_code: 0 opens ULogin and closes this screen, and any other code shows a failure toast.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.settings.RsaEncryptor;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

//注册
public class URegDView extends NetworkActivity {
	/**
	 * Holds the RSA-encrypted password, not the typed text, between validation and the request.
	 */
	public String password ="";
	public String mobile="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_reg_d_view);
		TextView fb=(TextView)findViewById(R.id.activity_zhuxiao_btn);
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRegistration(URegDView.this);
			}
		});
	}
	public static void submitRegistration(URegDView parent){
		EditText utel=(EditText) parent.findViewById(R.id.activity_regd_mobile_et);
		EditText mobile=(EditText) parent.findViewById(R.id.activity_regd_mobile_again_et);
		String mm=StringUtils.textOf(utel);
		String rmm=StringUtils.textOf(mobile);
		boolean canReg=true;
		// Checks run in order and only the first failure is shown; for example, two well-formed
		// 11-digit numbers that differ fail only the equality check.
		if(mm.length()<11){
			AppHelpers.showToast(parent,"请输入完整的手机号码");
			canReg=false;
		}else if(rmm.length()<11){
			AppHelpers.showToast(parent,"请完整的重复输入手机号码");
			canReg=false;
		}else if(!AppHelpers.isMobileNumber(mm)){
			AppHelpers.showToast(parent,"请输入格式正确的手机号码");
			canReg=false;
		}else if(!mm.equals(rmm)){
			AppHelpers.showToast(parent,"两次输入的手机号码不一致");
			canReg=false;
		}else {
			parent.mobile=mm;
		}
		if(canReg){
			EditText p=(EditText) parent.findViewById(R.id.activity_regd_pwd_et);
			EditText rp=(EditText) parent.findViewById(R.id.activity_regd_pwd_again_et);
			// canReg turns true again only when all password checks pass and encryption returns a
			// non-null value.
			canReg=false;
			String pwd=StringUtils.textOf(p);
			String rpwd=StringUtils.textOf(rp);
			String tips=null;
			// do/while(false) lets each failed check break out with its tip, and the tip is shown
			// by the toast after the loop.
			do {
				if(pwd.length()<6||pwd.length()>16){
					tips="密码长度应该是6-16位";
					break;
				}
				boolean fit=true;
				char ch;
				// Only ASCII digits and letters pass; "abc12345" is accepted, "abc_1234" is
				// rejected.
				for(int i=0,le=pwd.length();i<le;i++){
					ch=pwd.charAt(i);
					if(ch>='0'&&ch<='9')
						;
					else if(ch>='a'&&ch<='z')
						;
					else if(ch>='A'&&ch<='Z')
						;
					else {
						fit=false;
						break;
					}
				}
				if(!fit) {
					tips="密码格式为数字、字母或混合";
					break;
				}
				if(!pwd.equals(rpwd)){
					tips="两次输入密码不一致";
					break;
				}
				parent.password=new RsaEncryptor().encrypt(pwd);
				if(parent.password!=null) {
					canReg=true;
				}else {
					tips="密码格式不合法";
				}
			}while(false);
			if(!canReg)
				Toast.makeText(parent,tips,Toast.LENGTH_SHORT).show();
		}
		if(canReg){
			// environment 1 selects the first host, and any other value selects the second.
			String srv_url= ApiClient.environment == 1 ? "https://203.0.113.10" : "https://www.service.example";
			srv_url=StringUtils.concat(srv_url,	"/bzpp/user/URegD");
			String  m=parent.mobile;
			String p=parent.password;           
			String extra=null;
			// The form body has the form "mobile=<number>&pwd=<encrypted>" and is sent with
			// request id 0.
			extra=StringUtils.join(StringUtils.join("","mobile=",m),"&pwd=",p);
			parent.sendRequestWithDialog(0,srv_url,extra,"正在提交");	
		}
	}
	@Override
	public void onSucceeded(int id) {
		String rs=this.responseText;
		try {
			JSONObject obj = new JSONObject(rs);
			int rc = obj.getInt("r_code");
			if (rc == 0) {
				AppHelpers.showToast(this,"注册成功，请登录");
				Intent intent=new Intent(this,ULogin.class);
				startActivity(intent);
				finish();
			}else {
				AppHelpers.showToast(this,"操作失败");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onFetchSucceeded(int id) {

	}

	@Override
	public void onFetchFailed(int id) {

	}

	@Override
	public void onFailed(int id) {

	}
}
