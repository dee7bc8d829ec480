/*
 * Reacts to a change in a compound button's checked state by calling QizhengForm.applyXwAspects,
 * unlike its siblings, on the held form; the checked state is ignored.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class FlagToggleListenerF implements CompoundButton.OnCheckedChangeListener {

    public final QizhengForm form;

    public FlagToggleListenerF(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        QizhengForm.applyXwAspects(this.form);
    }
}
