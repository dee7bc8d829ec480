/*
 * Saves the checked state as set_showfx in the app_set preferences with a synchronous commit and
 * copies it into AppSettings.mingGuaFlag, so the stored and in-memory values agree after every
 * change.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormShowFxCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm owner;
    public SetFormShowFxCheckListener(SetForm owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences appSettings = owner.getSharedPreferences("app_set", 0);
        SharedPreferences.Editor prefEditor = appSettings.edit();
        prefEditor.putBoolean("set_showfx", isChecked);
        prefEditor.commit();
        AppSettings.mingGuaFlag = isChecked;
    }
}
