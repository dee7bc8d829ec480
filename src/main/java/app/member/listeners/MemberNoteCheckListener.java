/*
 * Passes each checked-state change of a compound button to MemberNote.agreeAndClose, along with
 * the stored note and the new checked value.
 */
package app.member.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.member.MemberNote;

public class MemberNoteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MemberNote note;
    public MemberNoteCheckListener(MemberNote note) { this.note = note; }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MemberNote.agreeAndClose(note, isChecked);
    }
}
