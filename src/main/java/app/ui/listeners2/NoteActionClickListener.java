/*
 * Dialog button handler that calls EditableUserNote.openPermissionSettings with the note screen it
 * was built for; it holds no other state.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteActionClickListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    public NoteActionClickListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditableUserNote.openPermissionSettings(note);
    }
}
