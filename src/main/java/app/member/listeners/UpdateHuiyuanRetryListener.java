/*
 * Dialog button handler that calls UpdateHuiyuanNote.openBasicMemberNote for the stored note,
 * regardless of button index. UpdateHuiyuanOkListener makes the same call.
 */
package app.member.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanRetryListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanRetryListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(DialogInterface dialog, int which) { UpdateHuiyuanNote.openBasicMemberNote(note); }
}
