/*
 * Dialog button handler that calls UpdateHuiyuanNote.openBasicMemberNote with the stored note and
 * ignores the button index. UpdateHuiyuanRetryListener makes the same call.
 */
package app.member.listeners;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class UpdateHuiyuanOkListener implements DialogInterface.OnClickListener {
    public final UpdateHuiyuanNote note;
    public UpdateHuiyuanOkListener(UpdateHuiyuanNote note) { this.note = note; }

    @Override public void onClick(DialogInterface dialog, int which) { UpdateHuiyuanNote.openBasicMemberNote(note); }
}
