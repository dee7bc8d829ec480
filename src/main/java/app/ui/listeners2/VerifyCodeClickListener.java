/*
 * Checks the SMS code typed into a ZhuXiaoForm dialog. When it passes, the code is signed together
 * with the form's flowType and sent to the UserZhuuXiiao endpoint through the form's
 * request-with-dialog helper. A code shorter than 4 characters, or one containing a non-digit,
 * shows a toast and is cleared, which stops the request.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.widget.EditText;

import a.b.k.AppHelpers;
import app.settings.ApiClient;
import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.ZhuXiaoForm;

public class VerifyCodeClickListener implements DialogInterface.OnClickListener {
    public final ZhuXiaoForm form;

    public VerifyCodeClickListener(ZhuXiaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = "";
        EditText smsCodeEt = form.smsCodeEt;
        String editableCode = smsCodeEt.getEditableText().toString();
        if (editableCode != null) {
            code = editableCode.trim();
            if (code.length() < 4) {
                AppHelpers.showToast(form, "请输入短信验证码");
                // 校验失败时清空，不发送请求
                code = "";
            } else {
                // Scans each character and stops at the first one outside 0 to 9; for 12a4 the
                // scan stops at index 2 and allDigits becomes false.
                boolean allDigits = true;
                int i = 0;
                while (true) {
                    if (i >= code.length()) {
                        break;
                    }
                    char c = code.charAt(i);
                    if (c <= '9' && c >= '0') {
                        i++;
                    } else {
                        allDigits = false;
                        break;
                    }
                }
                if (!allDigits) {
                    AppHelpers.showToast(form, "请输入正确的短信验证码");
                    code = "";
                }
            }
        }
        // After the checks above, code is either empty or at least 4 digits, so only a code that
        // passed both checks reaches the request.
        if (code.length() >= 2) {
            ApiClient api = form.api;
            String baseUrl = StringUtils.concat(new StringBuilder(), api.baseUrl, "/bzpp/user/UserZhuuXiiao");

            String params2 = api.buildSignedParams(form.flowType, code);
            form.sendRequestWithDialog(form.logoutRequestCode, baseUrl, params2, "正在获取短信验证码");
        }
    }
}
