/*
 * Dialog button handler that clears note.useWechat, the static UpdateHuiyuanNote.upgradeSucceeded
 * and FeatureFlags.flagB, then calls note.startAddToBzMember.
 */
package app.member.listeners;

import android.content.DialogInterface;

import app.settings.flags.FeatureFlags;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanDisableListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanDisableListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(DialogInterface dialog, int which) {
        note.useWechat = false;
        UpdateHuiyuanNote.upgradeSucceeded = false;
        FeatureFlags.flagB = false;
        // All three fields are reset before this call, so the flow it starts reads the cleared
        // values.
        note.startAddToBzMember();
    }
}
