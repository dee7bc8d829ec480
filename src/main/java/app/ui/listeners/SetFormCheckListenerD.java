/*
 * Checkbox listener that hands every change, checked or unchecked, to AppSettings.setTypeShenSha
 * together with the form, so the setting follows the box.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.settings.AppSettings;

public class SetFormCheckListenerD implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListenerD(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettings.setTypeShenSha(this.form, isChecked);
    }
}
