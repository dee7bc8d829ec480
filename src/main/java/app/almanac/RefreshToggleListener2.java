/*
 * Behaves like RefreshToggleListener: each check change calls QizhengForm.applyXwAspects on the
 * stored form without passing the new state.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class RefreshToggleListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public RefreshToggleListener2(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QizhengForm.applyXwAspects(form);
    }
}
