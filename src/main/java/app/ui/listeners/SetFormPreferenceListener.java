/*
 * Saves each switch change as the boolean shangshishen in the form's private bzotherset
 * preferences, overwriting any earlier value.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormPreferenceListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormPreferenceListener(SetForm form){
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor edit = form.getSharedPreferences("bzotherset", 0).edit();
        edit.putBoolean("shangshishen", isChecked);
        // commit writes synchronously on the calling thread, here the UI thread, before returning.
        edit.commit();
    }
}
