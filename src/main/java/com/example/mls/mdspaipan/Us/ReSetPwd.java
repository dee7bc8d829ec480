/*
 * First step of a password reset. It loads a captcha image, checks the typed captcha code and an
 * 11-digit number starting with 1, then shows a progress dialog and starts ResetPwdThread. Replies
 * arrive as message codes in ResetHandler, which dismisses the dialog and then moves to the next
 * screen, retries with a new captcha, or opens login. captchaCallback enables the submit button,
 * submitting blocks a second request while one runs, and the static resetType chosen by the radio
 * buttons decides whether the number is saved on success.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LifecycleListener;
import app.settings.LoginManager;
import app.ui.listeners2.ResetPwdThread;

import com.example.mls.mdspaipan.R;

import java.lang.ref.WeakReference;

public class ReSetPwd extends Activity {

	public Dialog progressDialog = null;
	public String phoneNumber;
	public String validateCode;
	public EditText userIdInput;
	public EditText validateCodeInput;

	public TextView refreshCodeView;
	public ImageView captchaImage;
	public Button submitButton;
	/**
	 * The handler reaches the activity through a WeakReference and drops messages once that
	 * reference is cleared.
	 */
	public ResetHandler handler = new ResetHandler(this);

	public RadioButton mobileRadio = null;
	/**
	 * Static, so the value outlives a single screen instance; onCreate resets it to 1.
	 */
	public static int resetType = 1;
	public RadioButton commMobileRadio = null;
	public boolean submitting = false;

	public ApiClient captchaHelper;
	public boolean submitEnabled = false;
	/**
	 * The submit button acts only while submitEnabled is true; onStart turns it on with blue
	 * styling and onStop turns it off with grey.
	 */
	public LifecycleListener captchaCallback = new LifecycleListener() {

		@Override
		public void onStart() {
			submitEnabled = true;
			ReSetPwd.this.submitButton.setBackgroundColor(Color.rgb(30, 185, 242));
			ReSetPwd.this.submitButton.setTextColor(Color.rgb(255, 255, 255));
		}

		@Override
		public void onStop() {
			submitEnabled = false;
			ReSetPwd.this.submitButton.setBackgroundColor(Color.rgb(233, 235, 236));
			ReSetPwd.this.submitButton.setTextColor(Color.rgb(187, 187, 187));
		}

	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_re_set_pwd);

		captchaHelper = new ApiClient(this);
		userIdInput = (EditText) this.findViewById(R.id.pwd_reset_view_uid_et);
		validateCodeInput = (EditText) this.findViewById(R.id.pwd_reset_view_validate_img_code_et);
		refreshCodeView = (TextView) this.findViewById(R.id.pwd_reset_view_validate_img_try_tv);
		captchaImage = (ImageView) this.findViewById(R.id.pwd_reset_view_validate_img);
		submitButton = (Button) this.findViewById(R.id.pwd_reset_view_reg1_btn);
		mobileRadio = (RadioButton) this.findViewById(R.id.pwd_reset_view_reg_mobile_rb);
		commMobileRadio = (RadioButton) this.findViewById(R.id.pwd_reset_view_comm_mobile_rb);

		ImageView backView = (ImageView)this.findViewById(R.id.pwd_reset_view_back_iv);

		ApiClient.loadCaptcha(this.captchaImage, captchaHelper.captchaUrl(), captchaCallback);

		refreshCodeView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ApiClient.loadCaptcha(captchaImage, captchaHelper.captchaUrl(), captchaCallback);
				// The typed code is cleared because it belonged to the previous image.
				validateCodeInput.setText("");
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (submitEnabled) {
					boolean validate = true;

					// 验证验证码
					validateCode = validateCodeInput.getEditableText().toString();
					validateCode = validateCode.trim();
					// The captcha code needs at least 4 characters after trimming; the phone
					// number is not trimmed.
					if (validateCode.length() < 4) {
						validate = false;
						Toast.makeText(ReSetPwd.this, "请输入完整的图片验证码", Toast.LENGTH_SHORT).show();
					} else {
						// 验证用户名，应该是是手机号码
						phoneNumber = userIdInput.getEditableText().toString();
						// The number must be exactly 11 characters, start with '1' and hold only
						// digits: "12345678901" passes, "1234567890a" fails at its last character,
						// and a 10-character entry fails the length check.
						if (phoneNumber.length() == 11 && phoneNumber.charAt(0) == '1') {

							for (int i = 0; i < phoneNumber.length(); i++) {
								char ch = phoneNumber.charAt(i);
								if (ch > '9' || ch < '0') {
									Toast.makeText(ReSetPwd.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
									validate = false;
									break;
								}
							}
						} else {
							Toast.makeText(ReSetPwd.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
							validate = false;
						}
					}

					if (validate) {

						// Checked only after validation passes; each handled reply clears it.
						if (submitting == true)
							return;
						submitting = true;
						progressDialog = AppHelpers.createProgressDialog(ReSetPwd.this, "正在提交...");
						progressDialog.show();
						// The thread's outcome comes back through handler messages.
						new ResetPwdThread(ReSetPwd.this).start();
					}
				}
			}

		});

		backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeActivity(ReSetPwd.this);
			}
		});

		this.mobileRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					resetType = 1;
				}

			}
		});
		this.commMobileRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					resetType = 2;
				}

			}
		});

		// resetType is also assigned directly, because the listener fires only when the checked
		// state actually changes.
		this.mobileRadio.setChecked(true);
		resetType = 1;
	}

	public static void closeActivity(ReSetPwd that) {
		that.finish();
	}

	/**
	 * Loads a new captcha and empties the code field, so the next attempt is typed against the new
	 * image.
	 */
	public static void refreshCaptcha(ReSetPwd that) {
		ApiClient captchaHelper = that.captchaHelper;
		ApiClient.loadCaptcha(that.captchaImage, captchaHelper.captchaUrl(), that.captchaCallback);
		that.validateCodeInput.setText("");
	}

	public class ResetHandler extends Handler {
		public WeakReference<ReSetPwd> reference;

		public ResetHandler(ReSetPwd activity) {
			reference = new WeakReference<ReSetPwd>(activity);

		}

		@Override
		public void handleMessage(Message msg) {

			ReSetPwd outerObject = reference.get();
			if (outerObject == null) {
				Log.v("mds", "Activity WeakReference fail");
				return;
			}
			switch (msg.what) {
			// On this code, the number is saved only when resetType is 1; then ResetPwdNext opens
			// and this screen finishes.
			case 111: {

				outerObject.submitting = false;
				if (outerObject.progressDialog != null) {
					outerObject.progressDialog.dismiss();
				}
				if (resetType == 1) {

					LoginManager.saveMobile(outerObject.phoneNumber, outerObject);
				}
				Intent intent = new Intent(outerObject, ResetPwdNext.class);
				outerObject.startActivity(intent);
				outerObject.finish();
				break;

			}
			// The 333, 444 and 555 cases each reload the captcha and unlock submitting, differing
			// only in their toast text.
			case 333: {
				outerObject.submitting = false;
				if (outerObject.progressDialog != null) {
					outerObject.progressDialog.dismiss();
				}
				refreshCaptcha(outerObject);
				Toast.makeText(outerObject, "网络操作失败", Toast.LENGTH_LONG).show();
				break;
			}
			case 444: {

				ReSetPwd.refreshCaptcha(outerObject);
				outerObject.submitting = false;
				if (outerObject.progressDialog != null) {
					outerObject.progressDialog.dismiss();
				}
				Toast.makeText(outerObject, "验证码错误", Toast.LENGTH_LONG).show();
				break;

			}
			case 555: {
				ReSetPwd.refreshCaptcha(outerObject);
				outerObject.submitting = false;
				if (outerObject.progressDialog != null) {
					outerObject.progressDialog.dismiss();
				}
				Toast.makeText(outerObject, "用户不存在", Toast.LENGTH_LONG).show();
				break;

			}

			// Opens ULogin without finishing, so this screen stays beneath it.
			case 888: {

				outerObject.submitting = false;
				if (outerObject.progressDialog != null) {
					outerObject.progressDialog.dismiss();
				}
				Intent intent = new Intent(outerObject, ULogin.class);
				outerObject.startActivity(intent);

				break;

			}
			}

			// Codes other than those handled above reach only the base Handler.
			super.handleMessage(msg);
		}
	}

}
