/*
 * Reacts to a change in a compound button's checked state by calling QizhengForm.applyLyAspects on
 * the held form; the new checked state is ignored.
 */
package app.almanac;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class FlagToggleListenerC implements CompoundButton.OnCheckedChangeListener {

    public final QizhengForm form;

    public FlagToggleListenerC(QizhengForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        QizhengForm.applyLyAspects(this.form);
    }
}
