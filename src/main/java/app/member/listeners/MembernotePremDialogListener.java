/*
 * Dialog button handler that calls MembernotePrem.openSummary for the stored MembernotePrem,
 * whatever button index arrives; MembernotePremClickListener makes the same call.
 */
package app.member.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.member.MembernotePrem;

public class MembernotePremDialogListener implements DialogInterface.OnClickListener {
    public final MembernotePrem prem;
    public MembernotePremDialogListener(MembernotePrem prem) { this.prem = prem; }

    @Override public void onClick(DialogInterface dialog, int which) { MembernotePrem.openSummary(prem); }
}
