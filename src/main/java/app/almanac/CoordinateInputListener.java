/*
 * Handles the positive button of a coordinate dialog. It reads the two text fields on the
 * QizhengForm and parses them as doubles, then stores them in the form's jinDegree and weiDegree,
 * updates the two labels and asks the form to refresh.
 */
package app.almanac;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

import app.util.StringUtils;
import app.common.ToastHelper;

public class CoordinateInputListener implements DialogInterface.OnClickListener {

    public final QizhengForm form;

    public CoordinateInputListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If either input field is null, the click does nothing at all.
        if (this.form.jinInputEt != null && this.form.weiInputEt != null) {
            String trim = this.form.jinInputEt.getText().toString().trim();
            String trim2 = this.form.weiInputEt.getText().toString().trim();
            // The first field is checked before the second, so when both are empty only the first
            // prompt is shown.
            if (trim.isEmpty()) {
                ToastHelper.showToast(this.form, "请输入经度数值");
            } else if (!trim2.isEmpty()) {
                double d = 0.0d;
                double d2 = 0.0d;
                // Both values are parsed before either is stored, so input such as "12.5" and
                // "abc" shows a toast and leaves the form's degrees unchanged.
                try {
                    d = Double.parseDouble(trim);
                    d2 = Double.parseDouble(trim2);
                } catch (NumberFormatException unused) {
                    ToastHelper.showToast(this.form, "请输入有效的数字");
                    return;
                }
                this.form.jinDegree = d;
                this.form.weiDegree = d2;
                StringUtils.appendDegree(StringUtils.newBuilder(""), this.form.jinDegree, this.form.jinInputTv);
                this.form.weiInputTv.setText(StringUtils.newBuilder("").append(this.form.weiDegree).toString());
                this.form.refreshView();
            } else {
                ToastHelper.showToast(this.form, "请输入维度数值");
            }
        }
    }
}
