/*
 * Toggle handler that passes the new state to setNayinZs only while MemberAuth.isMemberOrPending()
 * returns true. Otherwise no setting changes, although the widget still shows its new state.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.settings.AppSettings;
import app.settings.MemberAuth;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormToggleListener3 implements CompoundButton.OnCheckedChangeListener {
    public final SetForm form;

    public SetFormToggleListener3(SetForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (MemberAuth.isMemberOrPending()) {
            AppSettings.setNayinZs(this.form, b);
        }
    }
}
