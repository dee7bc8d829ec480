/*
 * Acts only when the button becomes checked, then calls setQizhengShenGongType with the held form
 * and type 1.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckEnableListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking makes no call, so this listener never sets any other type.
        if (isChecked) {
            a.b.k.AppHelpers.setQizhengShenGongType(form, 1);
        }
    }
}
