/*
 * Checks the image code typed on the mobile-update screen and, when it passes, sends the SMS-code
 * request through the screen's request helper, which shows a progress dialog.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.UbdateMobile2025;

import app.common.ToastHelper;
import app.util.StringUtils;

/**
 * 点击获取短信验证码的按钮
 */
public class CaptchaClick implements View.OnClickListener {
  public final UbdateMobile2025 mobile;
  public CaptchaClick(UbdateMobile2025 mobile) {
    this.mobile = mobile;
  }
  @Override
  public void onClick(View v) {
    String message = mobile.imgVcodeEdit.getEditableText().toString();
    String imgVcode = "";
    if (message != null) {
      String trimmed = message.trim();
      String error = null;
      // Fewer than four characters, or any character outside 0 to 9, leaves imgVcode empty and
      // shows a toast; for example "12a4" fails on 'a'.
      if (trimmed.length() < 4) {
        error = "请输入图形验证码";
      } else {
        for (int i = 0; i < trimmed.length(); i++) {
          char ch = trimmed.charAt(i);
          if (ch > '9' || ch < '0') {
            error = "请输入正确的图形验证码";
            break;
          }
        }
      }
      if (error == null) {
        imgVcode = trimmed;
      } else {
        ToastHelper.showToast(mobile, error);
      }
    }
    // An empty imgVcode fails this test, so no request goes out after a failed check.
    if (imgVcode.length() >= 2) {
      String url = StringUtils.concat(new StringBuilder(), mobile.client.baseUrl, "/bzpp/user/UbdateMobile2025");
      String content = mobile.client.buildSmsParams(mobile.simVcodeType, imgVcode, mobile.newMobile);
      mobile.sendRequestWithDialog(mobile.smsRequestCode, url, content, "正在获取短信验证码");
    }
  }
}
