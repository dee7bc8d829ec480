/*
 * Checkbox listener that, when the box is checked, shows the form's zaowanzi item layout and
 * records the choice through AppSettings.setSelectedZaoWanZi.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

import app.settings.AppSettings;

public class SetFormEnableListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormEnableListener(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing here, so the layout and the stored setting keep their current
        // state.
        if (isChecked) {
            this.form.zaowanziItemLayout.setVisibility(View.VISIBLE);
            AppSettings.setSelectedZaoWanZi(this.form, true);
        }
    }
}
