/*
 * Click handler that ignores the clicked view and calls MembernotePrem.closeNote with the
 * MembernotePrem it was built with.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.MembernotePrem;

public class MembernotePremButtonListener implements View.OnClickListener {
    public final MembernotePrem prem;
    public MembernotePremButtonListener(MembernotePrem prem) { this.prem = prem; }

    @Override public void onClick(View v) { MembernotePrem.closeNote(prem); }
}
