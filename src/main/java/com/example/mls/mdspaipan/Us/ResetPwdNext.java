/*
 * Second step of a password reset: the entered SMS code is checked for length, the user confirms
 * in a dialog, and startResetRequest shows a progress dialog and starts ResetPwdRequestThread.
 * NextHandler receives the outcome as a message and clears the submitting flag and the dialog. It
 * then sends the user to ULogin, reports a wrong code, or offers a retry.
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
import app.ui.listeners2.ResetPwdNextListener;
import app.ui.listeners2.ResetPwdNextRetryListener;
import app.ui.listeners2.ResetPwdRequestThread;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;

/**
 * 重置密码第二步：短信验证码。服务器把密码重置为短信验证码，用它登录后可在 UpdatePwd 设置新密码。
 */
public class ResetPwdNext extends Activity {

	public Dialog progressDialog = null;
	public EditText codeInput;
	public String code;
	public long userId;
	public boolean submitting = false;
	public NextHandler handler = new NextHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd_next);
		codeInput = (EditText) findViewById(R.id.reset_pwd_next_code_et);
		Button submit = (Button) findViewById(R.id.reset_pwd_next_btn);
		ImageView back = (ImageView) findViewById(R.id.reset_pwd_next_back_iv);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The trimmed code is kept in the field before the confirmation dialog, so it is
				// already set when the request starts. A code of fewer than 4 characters never
				// reaches the dialog.
				code = codeInput.getEditableText().toString().trim();
				if (code.length() < 4) {
					Toast.makeText(ResetPwdNext.this, "请输入完整的短信验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				new AlertDialog.Builder(ResetPwdNext.this).setMessage("确定重置密码?")
						.setPositiveButton("确定", new ResetPwdNextListener(ResetPwdNext.this))
						.setNegativeButton("取消", null).show();
			}
		});
	}

	/**
	 * The submitting flag makes repeat calls, such as a second confirm or a retry while a request
	 * runs, return without starting another thread.
	 */
	public static void startResetRequest(ResetPwdNext that) {
		if (that.submitting)
			return;
		that.submitting = true;
		that.progressDialog = AppHelpers.createProgressDialog(that, "正在提交...");
		that.progressDialog.show();
		new ResetPwdRequestThread(that).start();
	}

	public class NextHandler extends Handler {
		public WeakReference<ResetPwdNext> reference;

		public NextHandler(ResetPwdNext activity) {
			reference = new WeakReference<ResetPwdNext>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ResetPwdNext that = reference.get();
			if (that == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			that.submitting = false;
			if (that.progressDialog != null) {
				that.progressDialog.dismiss();
				that.progressDialog = null;
			}
			switch (msg.what) {
			// On 222 the user id is saved as daCode, and this screen closes in favour of the login
			// screen, where the SMS code is now the password.
			case 222:
				LoginManager.daCode = that.userId;
				LoginManager.saveDaCode(that);
				Toast.makeText(that, "密码已重置为短信验证码，请登录", Toast.LENGTH_LONG).show();
				that.startActivity(new Intent(that, ULogin.class));
				that.finish();
				break;
			case 444:
				Toast.makeText(that, "短信验证码错误", Toast.LENGTH_LONG).show();
				break;
			// Unlike 444, other codes keep the entered code and offer to send the request again.
			default:
				new AlertDialog.Builder(that).setMessage("网络操作失败，是否重试?")
						.setPositiveButton("重试", new ResetPwdNextRetryListener(that))
						.setNegativeButton("取消", null).show();
				break;
			}
			super.handleMessage(msg);
		}
	}
}
