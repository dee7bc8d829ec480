/*
 * Dialog button handler that calls UpdateHuiyuanNote.openPremMemberNote for the stored note. It
 * acts the same as UpdateHuiyuanDismissListener for any button index.
 */
package app.member.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanCancelListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanCancelListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(DialogInterface dialog, int which) { UpdateHuiyuanNote.openPremMemberNote(note); }
}
