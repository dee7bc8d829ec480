/*
 * Checkbox listener that saves the new state under set_shensha in the private app_set preferences
 * and copies it into AppSettings.dayunFlag.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.settings.AppSettings;

public class ShenShaCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public ShenShaCheckListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor editor = this.form.getSharedPreferences("app_set", Context.MODE_PRIVATE).edit();
        editor.putBoolean("set_shensha", isChecked);
        // commit writes synchronously, so the stored value is saved before the in-memory flag
        // changes.
        editor.commit();
        AppSettings.dayunFlag = isChecked;
    }
}
