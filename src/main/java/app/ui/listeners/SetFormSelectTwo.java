/*
 * Saves 2 through AppSettings.setSmallTypeSet only when this button becomes checked; unchecking is
 * ignored, so turning the option off never writes a value.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;
import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormSelectTwo implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormSelectTwo(SetForm activity) {
        this.form = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            AppSettings.setSmallTypeSet(this.form, 2);
        }
    }
}
