/*
 * Handles the SMS button on the ZhuXiaoForm screen. It trims the image code and requires at least
 * four characters, all digits, showing a toast otherwise. A valid code is sent with the form's
 * validateStep to the UserZhuuXiiao endpoint on the client's base URL, with a progress dialog.
 */
package app.ui.listeners2;

import android.view.View;

import app.settings.ApiClient;
import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.ZhuXiaoForm;

/**
 * Listener for SMS send button in ZhuXiao form
 * Validates image code and sends SMS verification request
 */
public class ZhuXiaoSmsSendListener implements View.OnClickListener {

    public final ZhuXiaoForm form;

    public ZhuXiaoSmsSendListener(ZhuXiaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Validate image code
        String code = form.imgCodeEt.getEditableText().toString();
        if (code != null) {
            code = code.trim();
            String error = null;
            if (code.length() < 4) {
                error = "请输入图形验证码";
            } else {
                for (int i = 0; i < code.length(); i++) {
                    char c = code.charAt(i);
                    if (c > '9' || c < '0') {
                        error = "请输入正确的图形验证码";
                        break;
                    }
                }
            }
            if (error != null) {
                a.b.k.AppHelpers.showToast(form, error);
                // A rejected code is cleared, so it fails the length test below and no request is
                // sent. For example, "12a4" shows the toast and sends nothing.
                code = "";
            }
        } else {
            code = "";
        }

        // A code that got this far has at least four digits, so this test only filters out a
        // cleared code.
        if (code.length() >= 2) {
            ApiClient apiClient = form.client;
            String url = StringUtils.concat(new StringBuilder(),
                    apiClient.baseUrl, "/bzpp/user/UserZhuuXiiao");
            String params = apiClient.buildSmsParams(form.validateStep, code);
            form.sendRequestWithDialog(form.smsRequestCode, url, params, "正在获取短信验证码");
        }
    }
}
