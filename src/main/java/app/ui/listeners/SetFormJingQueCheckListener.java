/*
 * Stores set_jingque_anqyshuisui in the app_set SharedPreferences and copies it into
 * AppSettings.sanJiaoFlag. Turning it off is always saved. Turning it on is saved only when
 * asQySimpleRb, asQySrRb and anQyShowXxsRb are all unchecked.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormJingQueCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm owner;
    public SetFormJingQueCheckListener(SetForm owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Enabling is only persisted when none of the conflicting options is selected
        if (isChecked) {
            SetForm settingsForm = owner;
            boolean noSsMode = settingsForm.asQySimpleRb.isChecked() ||
                    settingsForm.asQySrRb.isChecked();
            // With the simple or Sr option chosen, the method unchecks anQyShowSsjqCheck and
            // returns before writing anything.
            if (noSsMode) {
                settingsForm.anQyShowSsjqCheck.setChecked(false);
                return;
            } else if (settingsForm.anQyShowXxsRb.isChecked()) {
                // With anQyShowXxsRb chosen, nothing is saved and sanJiaoFlag keeps its previous
                // value.
                return;
            }
        }
        SharedPreferences.Editor editor = owner.getSharedPreferences("app_set", 0).edit();
        editor.putBoolean("set_jingque_anqyshuisui", isChecked);
        // commit writes synchronously, so the stored value is in place before the in-memory flag
        // changes.
        editor.commit();
        AppSettings.sanJiaoFlag = isChecked;
    }
}
