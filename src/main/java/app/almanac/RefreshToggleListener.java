/*
 * Checkbox handler that calls QizhengForm.applyXwAspects on its stored form on every change,
 * checked or unchecked; the new state itself is not passed on.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class RefreshToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public RefreshToggleListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QizhengForm.applyXwAspects(form);
    }
}
