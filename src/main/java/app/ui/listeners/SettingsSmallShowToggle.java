/*
 * Stores the check box state as the smallshowset boolean in the bzotherset preferences on every
 * change, then logs under the test tag. The value is committed synchronously, so it is written
 * before the handler returns.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

public class SettingsSmallShowToggle implements android.widget.CompoundButton.OnCheckedChangeListener {
    private final com.example.mls.mdspaipan.pp.SetForm form;

    public SettingsSmallShowToggle(com.example.mls.mdspaipan.pp.SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        SharedPreferences db = this.form.getSharedPreferences("bzotherset", 0);
        SharedPreferences.Editor ed = db.edit();
        ed.putBoolean("smallshowset", isChecked);
        ed.commit();
        android.util.Log.v("test", "smallLuckShowCb.setOnCheckedChangeListener");
    }
}
