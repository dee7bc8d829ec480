/*
 * Runs the login screen. A tap on the button requires the terms checkbox, a trimmed username of at
 * least 3 characters and a password of at least 6. It then saves the credentials to LoginManager,
 * shows a progress dialog and starts DCodeThread. LoginHandler reacts to message codes: 111 stores
 * userId as daCode and starts LoginThread, and 222 finishes the login through onLoginSuccess.
 * Codes 333 to 666 reset the loggingIn flag, dismiss the dialog and show an error. doLogin hashes
 * the password together with daCode, calls the login endpoint and reports its outcome only by
 * sending those message codes.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.ui.listeners2.DCodeThread;
import app.ui.listeners2.LoginThread;

import com.example.mls.mdspaipan.PrivateNoteForm;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.TkNote;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ULogin extends Activity
{
	public TextView registerText;
	public TextView forgotText;
	public EditText usernameEdit;
	public EditText passwordEdit;
	public Button loginButton;
	/**
	 * memberState and premiumState are filled by doLogin from bz_m_state and bz_prem_state, then
	 * passed to MemberAuth in onLoginSuccess.
	 */
	public int memberState =0;
	public int premiumState=0;
	public ImageView backImage;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * activity, so handleMessage runs there.
	 */
	public LoginHandler handler=new LoginHandler(this);
	public String username;
	public String password;
	public Long userId;
	public boolean agreedToTerms =false;
	public Dialog progressDialog=null;
	/**
	 * Blocks a second login while one is running; every outcome message sets it back to false.
	 */
	public boolean loggingIn=false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ulogin);
		registerText =(TextView)findViewById(R.id.login_view_pwd_reg_tv);
		forgotText =(TextView)findViewById(R.id.login_view_pwd_fogot_tv);
		usernameEdit =(EditText)findViewById(R.id.et_login_u_id);
		passwordEdit =(EditText)findViewById(R.id.et_login_u_pwd);
		backImage=(ImageView)findViewById(R.id.login_view_back_iv);
		loginButton=(Button)findViewById(R.id.login_view_login_btn);
	    loginButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// agreedToTerms changes only through the checkbox listener further down.
				if(!agreedToTerms) {
					AppHelpers.showToast(ULogin.this,"请先阅读并同意服务协议与隐私政策");
				}else{
					username=usernameEdit.getEditableText().toString();
					password=passwordEdit.getEditableText().toString();
					username=username.trim();
					password=password.trim();
					boolean canLogin=true;
					// The checks run after trimming, so "  ab " counts as 2 characters and is
					// rejected.
					if(username.length()<3){
						Toast.makeText(ULogin.this,"请输入有效的用户名",Toast.LENGTH_SHORT).show();
						canLogin=false;
					}else if(password.length()<6) {
						Toast.makeText(ULogin.this,"请输入有效的密码",Toast.LENGTH_SHORT).show();
						canLogin=false;
					}else {
						// Credentials are saved before the loggingIn check, so a second tap during
						// a login still overwrites the stored values.
						LoginManager.saveMobile(username,ULogin.this);
						LoginManager.savePassword(password, ULogin.this);
					}
					if(canLogin &&(!loggingIn)) {
						loggingIn=true;
						progressDialog =AppHelpers.createProgressDialog(ULogin.this,"正在登录...");
						progressDialog.show();
						DCodeThread dct = new DCodeThread(ULogin.this);
						dct.start();
					}
				}
			}
    	});
		TextView pp=(TextView)findViewById(R.id.login_view_p_tv);
		TextView sp=(TextView)findViewById(R.id.login_view_fw_tv);
		CheckBox cb=(CheckBox)findViewById(R.id.login_view_agree_cb);
		// Fills in the last saved mobile, if one exists.
		String  mobile= LoginManager.mobile;
		if(mobile!=null&&mobile.length()>0){
			usernameEdit.setText(mobile);
		}
		registerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRegister(ULogin.this);
			}
		});
		backImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p1)
			{
				closeLogin(ULogin.this);
			}
		});
		forgotText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p1)
			{
				openResetPassword(ULogin.this);
			}
		});
		pp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p1)
			{
				openPrivateNote(ULogin.this);
			}
		});
		sp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p1)
			{
				openTkNote(ULogin.this);
			}
		});
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton p1, boolean p2)
			{
				agreedToTerms =p2;
			}
		});
    }
	public static  void openRegister(ULogin parent){
		parent.startActivity(new Intent(parent,RegOp.class));
	}
	public static void closeLogin(ULogin parent){
		parent.finish();	
	}
    /**
     * Unlike the register link, opening password reset also closes this screen.
     */
    public static void openResetPassword(ULogin parent){
		parent.startActivity(new Intent(parent,ReSetPwd.class));
		parent.finish();
	}
    public static void openPrivateNote(ULogin parent){
		parent.startActivity(new Intent(parent,PrivateNoteForm.class));		
	}
    public static void openTkNote(ULogin parent){
		parent.startActivity(new Intent(parent,TkNote.class));		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	public static  void doLogin(ULogin parent){
		ApiClient apc=new ApiClient(parent);
		// The hash input is the stored password followed by daCode, which the 111 handler sets
		// from userId before it starts LoginThread.
		String dfn= LoginManager.password+LoginManager.daCode;
		String pwd=null;
		try {
			pwd = AppHelpers.md5Hex(dfn);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		// A failed or empty hash is reported as the general error 333 without a network call.
		if(pwd==null||pwd.length()<1){
			parent.handler.sendEmptyMessage(333);
			return;
		}
		String uid=parent.username;
		String dc=new StringBuilder("").append(LoginManager.daCode).toString();

		// The URL is the base URL plus the login path, with u_id (the username), u_pwd (the MD5
		// hex) and u_dc (daCode) as query parameters.
		String url=
				new StringBuilder()
		.append(StringUtils.concat(new StringBuilder(),apc.baseUrl, "/bzpp/user/UUserLoginn"))
		.append("?u_id=").append(uid).append("&u_pwd=")	
				.append(pwd)		
		.append("&u_dc=").append(dc)
		.toString();
		String result = apc.get(url);
		// A null response skips the parsing and reaches the final 333 message.
		if(result==null){
			Log.v("test",	"result==null");			
		}else{
			try {									
				JSONObject obj = new JSONObject(result);
				int rc=obj.getInt("r_code");
				// r_code 0 means success; 3, 4 and 7 map to messages 555, 444 and 666, and any
				// other code maps to 333.
				if(rc==0){
					// u_pid becomes loginCode, u_id is saved as the mobile and uidi is saved as
					// the uid.
					String u_uid=obj.optString("u_pid");
					String m=obj.optString("u_id");//用户id
					int uid1=obj.optInt("uidi");//用户自己uid
					LoginManager.saveMobile(m,parent);
					LoginManager.saveUid(uid1,parent);
					LoginManager.loginCode =u_uid; 
					// If either state key is missing, getInt throws and the catch path sends 333,
					// even though the saves above have already run.
					parent.memberState=obj.getInt("bz_m_state");
					parent.premiumState=obj.getInt("bz_prem_state");
					parent.handler.sendEmptyMessage(222);
				}else if(rc==3){
					parent.handler.sendEmptyMessage(555);//用户不存在
				}else if(rc==4){
					parent.handler.sendEmptyMessage(444);//密码有误
				}else if(rc==7){
					parent.handler.sendEmptyMessage(666);//账户被禁用的消息
				}else{
					parent.handler.sendEmptyMessage(333);//一般出错处理
				}
				// Returning here keeps the trailing 333 from following a message that was already
				// sent.
				return;
			}catch(Exception ex){
				ex.printStackTrace();	
			}				
		}
		parent.handler.sendEmptyMessage(333);
	}
	public static void onLoginSuccess(ULogin parent) {
		LoginManager.saveSession(parent);
		MemberAuth.setMemberStateFromResult(parent,parent.memberState,
				parent.premiumState);
		// When the member check passes, the paipan type setting is forced to 0.
		if(MemberAuth.isMemberChecked(parent))
			AppSettings.setBzPaipanType(parent,0);
		Toast.makeText(parent, "登录成功", Toast.LENGTH_SHORT).show();
		parent.loggingIn=false;
		if(parent.progressDialog !=null)
			parent.progressDialog.dismiss();
		parent.finish();
	}
	
	/**
	 * Holds the activity through a WeakReference so a message that arrives after the activity is
	 * collected can be detected and dropped.
	 */
	public class LoginHandler extends Handler{
		public WeakReference<ULogin> activityRef=null;
		public LoginHandler(ULogin parent){
			super();
			this.activityRef= new WeakReference<ULogin>(parent);
		}
		@Override
		public void handleMessage(Message msg)
		{
			ULogin parent= activityRef.get();
			if(parent==null){
				Log.v("mds","Activity WeakReference fail");
			}else{
				int what=msg.what;	
				switch (what)
				{
					// Code 111 copies userId into LoginManager.daCode, saves it, and then starts
					// the login request on a LoginThread.
					case 111://dcode
					LoginManager.daCode = parent.userId;
					LoginManager.saveDaCode(parent);
					new LoginThread(parent).start();
						break;
					case 222://登录成功
					onLoginSuccess(parent);						
						break;
					// Codes 333 to 666 share the same cleanup and differ only in the toast text.
					case 333:
						parent.loggingIn=false;
						if(parent.progressDialog !=null)
							parent.progressDialog.dismiss();
						Toast.makeText(parent,"网络操作失败",Toast.LENGTH_LONG).show();
						break;
					case 444:
						parent.loggingIn=false;
						if(parent.progressDialog !=null)
							parent.progressDialog.dismiss();
						Toast.makeText(parent,"用户名或密码有误",Toast.LENGTH_LONG).show();
						break;
					case 555:
						parent.loggingIn=false;
						if(parent.progressDialog !=null)
							parent.progressDialog.dismiss();
						Toast.makeText(parent,"用户不存在",Toast.LENGTH_LONG).show();
						break;
					case 666:
						parent.loggingIn=false;
						if(parent.progressDialog !=null)
							parent.progressDialog.dismiss();
						Toast.makeText(parent,"账户已禁用",Toast.LENGTH_LONG).show();
						break;
				}
			}
			super.handleMessage(msg);		
		}
		
	}
}
