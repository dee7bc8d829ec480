/*
 * When its button becomes checked, hides zaowanziItemLayout and passes false to
 * AppSettings.setSelectedZaoWanZi. Unchecking neither shows the layout again nor changes the
 * setting.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm owner;
    public SetFormToggleListener(SetForm owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            owner.zaowanziItemLayout.setVisibility(View.GONE);
            AppSettings.setSelectedZaoWanZi(owner, false);
        }
    }
}
