/*
 * Checkbox listener that passes each new checked state to AppSettings.setGuanKa along with the
 * bound SetForm, so a toggle takes effect at once.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckR implements CompoundButton.OnCheckedChangeListener {
    public final SetForm owner;
    public SetFormCheckR(SetForm owner){this.owner=owner;}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setGuanKa(owner,isChecked);
    }
}
