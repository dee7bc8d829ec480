/*
 * Dialog button handler that calls UpdateHuiyuanNote.openPremMemberNote with the stored note for
 * any button index, the same call UpdateHuiyuanCancelListener makes.
 */
package app.member.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanDismissListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanDismissListener(UpdateHuiyuanNote note) { this.note = note; }
    @Override public void onClick(DialogInterface dialog, int which) { UpdateHuiyuanNote.openPremMemberNote(note); }
}
