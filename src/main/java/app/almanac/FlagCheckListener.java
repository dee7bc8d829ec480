/*
 * Checkbox handler that stores the checked state in form.includeToMingzhu and then calls
 * QizhengForm.applyLyAspects, so that call runs after the field already holds the new state.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class FlagCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final QizhengForm form;

    public FlagCheckListener(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        form.includeToMingzhu = isChecked;
        QizhengForm.applyLyAspects(form);
    }
}
