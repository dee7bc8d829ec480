/*
 * Click handler that calls MembernotePrem.openSummary with its stored MembernotePrem; the clicked
 * view itself is not used.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.MembernotePrem;

public class MembernotePremClickListener implements View.OnClickListener {
    public final MembernotePrem prem;
    public MembernotePremClickListener(MembernotePrem prem) { this.prem = prem; }

    @Override public void onClick(View v) { MembernotePrem.openSummary(prem); }
}
