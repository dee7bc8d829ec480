/*
 * Checkbox handler that passes the new checked state, on or off, straight to
 * AppSettings.setShowZiZuo for the settings form.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormCheckListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppSettings.setShowZiZuo(this.form, b);
    }
}
