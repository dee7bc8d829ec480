/*
 * Dialog button handler that sets note.useWechat and clears FeatureFlags.flagA, FeatureFlags.flagB
 * and the static UpdateHuiyuanNote.upgradeSucceeded, then calls note.startAddToBzMember.
 */
package app.member.listeners;

import android.content.DialogInterface;

import app.settings.flags.FeatureFlags;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanEnableListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanEnableListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(DialogInterface dialog, int which) {
        note.useWechat = true;
        FeatureFlags.flagA = false;
        UpdateHuiyuanNote.upgradeSucceeded = false;
        FeatureFlags.flagB = false;
        // Unlike the disable listener, this path also clears flagA. Every field is set before the
        // flow starts.
        note.startAddToBzMember();
    }
}
