/*
 * Handles the first registration step: it loads a captcha image, checks the captcha length and the
 * phone number, and starts RegisterThread while a progress dialog shows. The thread's answer
 * arrives at RegHandler as a message code. Success saves the phone number and moves on to
 * RegOpPwd, and any other code reloads the captcha and shows an error. submitting blocks a second
 * request while one runs, and submitEnabled follows captchaCallback's onStart and onStop, which
 * also turn the button white or grey.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LifecycleListener;
import app.settings.LoginManager;
import app.ui.listeners2.RegisterThread;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;

/**
 * 注册第一步：手机号码和图片验证码，服务器发出短信验证码后进入 RegOpPwd。
 */
public class RegOp extends Activity {

	public Dialog progressDialog = null;
	public String phone;
	public String captchaCode;
	public EditText phoneInput;
	public EditText captchaInput;
	public ImageView captchaImage;
	public Button submitButton;
	public ApiClient captchaHelper;
	public boolean submitting = false;
	public boolean submitEnabled = false;
	/**
	 * The handler holds the activity weakly, so a reply that arrives after the screen is gone is
	 * logged and dropped.
	 */
	public RegHandler handler = new RegHandler(this);

	public LifecycleListener captchaCallback = new LifecycleListener() {
		@Override
		public void onStart() {
			submitEnabled = true;
			submitButton.setTextColor(Color.rgb(255, 255, 255));
		}

		@Override
		public void onStop() {
			submitEnabled = false;
			submitButton.setTextColor(Color.rgb(187, 187, 187));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_op);
		captchaHelper = new ApiClient(this);
		phoneInput = (EditText) findViewById(R.id.reg_op_mobile_et);
		captchaInput = (EditText) findViewById(R.id.reg_op_vcode_et);
		captchaImage = (ImageView) findViewById(R.id.reg_op_vcode_img);
		submitButton = (Button) findViewById(R.id.reg_op_next_btn);
		TextView refresh = (TextView) findViewById(R.id.reg_op_vcode_try_tv);
		ImageView back = (ImageView) findViewById(R.id.reg_op_back_iv);
		refreshCaptcha(this);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				refreshCaptcha(RegOp.this);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit(RegOp.this);
			}
		});
	}

	public static void refreshCaptcha(RegOp that) {
		ApiClient.loadCaptcha(that.captchaImage, that.captchaHelper.captchaUrl(), that.captchaCallback);
		// Each reload clears the typed code, since it cannot match the new image.
		that.captchaInput.setText("");
	}

	public static void submit(RegOp that) {
		// Returns silently while the captcha callback has not enabled submitting, or while a
		// request is still running.
		if (!that.submitEnabled || that.submitting)
			return;
		that.captchaCode = that.captchaInput.getEditableText().toString().trim();
		that.phone = that.phoneInput.getEditableText().toString().trim();
		// Only a length under 4 is rejected here; a wrong code comes back from the server as 444.
		if (that.captchaCode.length() < 4) {
			Toast.makeText(that, "请输入完整的图片验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!AppHelpers.isMobileNumber(that.phone)) {
			Toast.makeText(that, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The flag is set before the thread starts and cleared in handleMessage, so only one
		// request runs at a time.
		that.submitting = true;
		that.progressDialog = AppHelpers.createProgressDialog(that, "正在提交...");
		that.progressDialog.show();
		new RegisterThread(that).start();
	}

	public class RegHandler extends Handler {
		public WeakReference<RegOp> reference;

		public RegHandler(RegOp activity) {
			reference = new WeakReference<RegOp>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RegOp that = reference.get();
			if (that == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			// The flag is cleared before the switch, so any reply, success or failure, allows
			// another submit.
			that.submitting = false;
			if (that.progressDialog != null) {
				that.progressDialog.dismiss();
				that.progressDialog = null;
			}
			switch (msg.what) {
			case 111:
				// 短信验证码已发出
				LoginManager.saveMobile(that.phone, that);
				// The phone number is saved before the next screen opens, and this screen finishes
				// so that back does not return to it.
				that.startActivity(new Intent(that, RegOpPwd.class));
				that.finish();
				break;
			// A 666 reply means the number is already registered, and a 444 reply means the
			// captcha was wrong; both reload the captcha because the old one is spent.
			case 666:
				refreshCaptcha(that);
				Toast.makeText(that, "该号码已经注册", Toast.LENGTH_LONG).show();
				break;
			case 444:
				refreshCaptcha(that);
				Toast.makeText(that, "验证码错误", Toast.LENGTH_LONG).show();
				break;
			// Any other code, network failures included, is reported as a network error.
			default:
				refreshCaptcha(that);
				Toast.makeText(that, "网络操作失败", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	}
}
