/*
 * Switch handler on the settings form; the new state goes through unchanged on every toggle,
 * including toggles made from code with setChecked, not only user taps.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import a.b.k.AppHelpers;
import com.example.mls.mdspaipan.pp.SetForm;

/**
 * Passes the switch state straight to AppHelpers.setAnalysisGanOperationsHidden with the form.
 */
public class SetFormSwitchFiveListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormSwitchFiveListener(SetForm form){
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppHelpers.setAnalysisGanOperationsHidden(form, isChecked);
    }
}
