/*
 * Passes every check change of the button to AppSettings.setFeiXing together with the held form.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;
import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckChangeListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both true and false are forwarded, so unchecking reaches the setting as well.
        AppSettings.setFeiXing(form, isChecked);
    }
}
