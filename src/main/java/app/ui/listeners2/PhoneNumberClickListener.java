/*
 * Click handler that checks the new mobile number typed twice on the UbdateMobile2025 screen and,
 * if it is valid, asks for confirmation before changing it. The checks run in order and stop at
 * the first failure with a toast: each entry needs at least 11 characters, the first must pass
 * AppHelpers.isMobileNumber, and the two must match. Only then is form.newMobile set and a dialog
 * shown whose confirm button hands over to SmsCodeConfirmListener.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import app.util.StringUtils;
import a.b.k.AppHelpers;
import com.example.mls.mdspaipan.Us.UbdateMobile2025;

public class PhoneNumberClickListener implements View.OnClickListener {

    public final UbdateMobile2025 form;

    public PhoneNumberClickListener(UbdateMobile2025 form) {
        this.form = form;
    }

    @Override
    public void onClick(View arg0) {
        boolean result = false;
        String mobile1 = "";
        String mobile2 = "";
        mobile1 = StringUtils.textOf(form.newMobileEdit);
        mobile2 = StringUtils.textOf(form.againNewMobileEdit);
        // Length is checked before format, so a short entry gets the incomplete-number message;
        // only mobile1 is checked for format, and mobile2 is covered by the equality test.
        if (mobile1.length() < 11) {
            AppHelpers.showToast(form, "请输入完整的新手机号码");
        } else if (mobile2.length() < 11) {
            AppHelpers.showToast(form, "请完整的重复输入新手机号码");
        } else if (!AppHelpers.isMobileNumber(mobile1)) {
            AppHelpers.showToast(form, "请输入格式正确的手机号码");
        } else {
            if (mobile1.equals(mobile2)) {
                result = true;
                form.newMobile = mobile1;
            } else {
                AppHelpers.showToast(form, "两次输入的手机号码不一致");
            }
        }
        if (result) {
            new AlertDialog.Builder(form)
                    .setMessage("确定修电话改号码?")
                    .setPositiveButton("确定", new SmsCodeConfirmListener(form))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
