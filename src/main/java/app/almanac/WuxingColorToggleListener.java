/*
 * Checkbox handler that records the checked state in form.wxColor, passes it to
 * chartView.setWxColor, and saves it as the boolean qizhengwxcolor in the bzotherset preferences,
 * opened in private mode (0).
 */
package app.almanac;

import android.util.Log;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class WuxingColorToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public WuxingColorToggleListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.wxColor = isChecked;
        // Saving happens only when the chart view exists, so a toggle made before the view is
        // built updates wxColor but is not written to preferences.
        if (form.chartView != null) {
            form.chartView.setWxColor(isChecked);
            // 保存设置
            boolean flag = form.wxColor;
            android.content.SharedPreferences.Editor editProfile = form.getSharedPreferences("bzotherset",0).edit();//写入配置

            editProfile.putBoolean("qizhengwxcolor", flag);
            // commit writes synchronously on the calling thread before the debug log line runs.
            editProfile.commit();
            String s="setQizhengWxColorSet "+flag;
            Log.d("test",s);
        }
    }
}
