/*
 * Checkbox handler that passes the new checked state to form.chartView.setDrawSiZheng. If the
 * chart view is null, the change is neither applied nor stored here.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class SiZhengToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public SiZhengToggleListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (form.chartView != null) {
            form.chartView.setDrawSiZheng(isChecked);
        }
    }
}
