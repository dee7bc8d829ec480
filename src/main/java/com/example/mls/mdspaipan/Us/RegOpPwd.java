/*
 * Second registration step: reads the SMS code and, on submit, shows a progress dialog and starts
 * RegisterThread2 on this activity. Results come back as messages to RegPwdHandler, which clears
 * the submitting flag and the dialog before acting on the message code. The submitting flag is the
 * shared state that keeps a second tap from starting another thread while one is pending.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.ui.listeners2.PasswordOpListener;
import app.ui.listeners2.PasswordSecondListener;
import app.ui.listeners2.RegisterThread2;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;

/**
 * 注册第二步：短信验证码。服务器建立账号，短信验证码即为初始密码，随后可设置登录密码（UpdatePwd）。
 */
public class RegOpPwd extends Activity {

	public Dialog progressDialog = null;
	public EditText codeInput;
	public String code;
	public long userId;
	public int pendingState;
	public boolean submitting = false;
	public RegPwdHandler handler = new RegPwdHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_op_pwd);
		codeInput = (EditText) findViewById(R.id.reg_op_pwd_code_et);
		Button submit = (Button) findViewById(R.id.reg_op_pwd_btn);
		ImageView back = (ImageView) findViewById(R.id.reg_op_pwd_back_iv);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity(RegOpPwd.this);
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submitCode(RegOpPwd.this);
			}
		});
	}

	/**
	 * Codes shorter than 4 characters after trimming are refused with a toast. Otherwise
	 * submitting is set before the thread starts, so repeated taps return at the first check until
	 * the handler clears it.
	 */
	public static void submitCode(RegOpPwd that) {
		if (that.submitting)
			return;
		that.code = that.codeInput.getEditableText().toString().trim();
		if (that.code.length() < 4) {
			Toast.makeText(that, "请输入完整的短信验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		that.submitting = true;
		that.progressDialog = AppHelpers.createProgressDialog(that, "正在提交...");
		that.progressDialog.show();
		new RegisterThread2(that).start();
	}

	public static void openUpdatePwd(RegOpPwd that) {
		that.startActivity(new Intent(that, UpdatePwd.class));
		that.finish();
	}

	public static void closeActivity(RegOpPwd that) {
		that.finish();
	}

	/**
	 * Holds the activity only weakly, so a pending message does not keep a finished screen alive.
	 * If the activity has been collected, the message is logged and dropped.
	 */
	public class RegPwdHandler extends Handler {
		public WeakReference<RegOpPwd> reference;

		public RegPwdHandler(RegOpPwd activity) {
			reference = new WeakReference<RegOpPwd>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegOpPwd that = reference.get();
			if (that == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			// Reset first, whatever the outcome, so the user can submit again after an error.
			that.submitting = false;
			if (that.progressDialog != null) {
				that.progressDialog.dismiss();
				that.progressDialog = null;
			}
			switch (msg.what) {
			// Code 222 stores userId as daCode and the entered code as the saved password, then
			// saves the session. It then offers to set a login password now or later.
			case 222:
				// 已注册并登录：短信验证码为初始密码
				LoginManager.daCode = that.userId;
				LoginManager.savePassword(that.code, that);
				LoginManager.saveSession(that);
				new AlertDialog.Builder(that).setMessage("注册成功，请设置登录密码")
						.setPositiveButton("设置", new PasswordSecondListener(that))
						.setNegativeButton("以后", new PasswordOpListener(that)).show();
				break;
			case 444:
				Toast.makeText(that, "短信验证码错误", Toast.LENGTH_LONG).show();
				break;
			// Any code other than 222 or 444 is reported as a network failure.
			default:
				Toast.makeText(that, "网络操作失败", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	}
}
