/*
 * Checkbox handler that forwards the checked state to form.chartView.setDrawSanFang. The change is
 * skipped, and not kept, while the form has no chart view.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class SanFangToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public SanFangToggleListener(QizhengForm form) {
        this.form = form;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (form.chartView != null)
            form.chartView.setDrawSanFang(isChecked);
    }
}
