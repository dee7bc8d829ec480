/*
 * Any click on the attached view calls MemberNote.closeNote with the note given at construction.
 */
package app.member.listeners;

import android.view.View;

import com.example.mls.mdspaipan.member.MemberNote;

public class MemberNoteClickListener implements View.OnClickListener {
    public final MemberNote note;
    public MemberNoteClickListener(MemberNote note) { this.note = note; }

    @Override public void onClick(View v) { MemberNote.closeNote(note); }
}
