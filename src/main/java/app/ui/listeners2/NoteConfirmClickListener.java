/*
 * Dialog button handler that passes its stored note screen to EditableUserNote.onStorageDenied
 * when clicked; it does nothing else.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteConfirmClickListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    public NoteConfirmClickListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditableUserNote.onStorageDenied(note);
    }
}
