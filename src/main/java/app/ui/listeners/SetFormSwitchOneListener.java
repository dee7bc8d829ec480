/*
 * Forwards every checked-state change of a switch, unchanged, to AppSettings.setJingDu with the
 * form; the button itself is never read.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;
import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormSwitchOneListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormSwitchOneListener(SetForm form){
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.setJingDu(form, isChecked);
    }
}
