/*
 * Passes every checked-state change of a compound button to MembernotePrem.onIknowToggled with the
 * stored MembernotePrem, so that method sees both checking and unchecking.
 */
package app.member.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.member.MembernotePrem;

public class MembernotePremCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MembernotePrem prem;
    public MembernotePremCheckListener(MembernotePrem prem) { this.prem = prem; }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MembernotePrem.onIknowToggled(prem, isChecked);
    }
}
