/*
 * Confirm-button handler that checks the SMS verification code and posts the mobile number change.
 * The trimmed code must have at least six characters, all digits 0 to 9; a failed check shows a
 * toast and clears code. A code that passes is encoded with form.zxType and form.newMobile by
 * ApiClient.buildUpdateMobileData and posted to the base URL's update-mobile path through
 * form.runPostWithDialog, with modifyRequestCode and a status text.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.settings.ApiClient;
import a.b.k.AppHelpers;
import com.example.mls.mdspaipan.Us.UbdateMobile2025;

public class SmsCodeConfirmListener implements DialogInterface.OnClickListener {

    public final UbdateMobile2025 form;

    public SmsCodeConfirmListener(UbdateMobile2025 form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = "";
        String text = form.duxinVcodeEdit.getEditableText().toString();
        if (text != null) {
            code = text.trim();
            boolean ok = true;
            String temp = "";
            if (code.length() < 6) {
                temp = "请输入完整短信验证码";
                AppHelpers.showToast(form, temp);
                code = "";
            } else {

                if (ok) {
                    char tchar;
                    for (int i = 0; i < code.length(); i++) {
                        tchar = code.charAt(i);
                        // Only the ends are trimmed, so 12a456 or a code with an inner space stops
                        // at the first non-digit and is rejected.
                        if (tchar > '9' || tchar < '0') {
                            ok = false;
                            break;
                        }
                    }
                }
                if (!ok) {
                    temp = "请输入正确的短信验证码";
                    AppHelpers.showToast(form, temp);
                    code = "";
                }
            }
        }
        // Clearing code on failure makes this length test the gate: a valid code has at least six
        // characters, while a rejected one is now empty, so nothing is sent.
        if (code.length() >= 2) {
            ApiClient apiClient = form.apiClient;
            String url = apiClient.baseUrl + "/bzpp/user/UbdateMobile2025";
            String postData = apiClient.buildUpdateMobileData(form.zxType, code, form.newMobile);
            form.runPostWithDialog(form.modifyRequestCode, url, postData, "正在修改");
        }
    }
}
