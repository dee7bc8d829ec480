/*
 * Checkbox listener that hands every change, checked or unchecked, to AppSettings.setLuckSs
 * together with the form, so the setting follows the box.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.settings.AppSettings;

public class SetFormCheckListenerB implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListenerB(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setLuckSs(this.form, isChecked);
    }
}
