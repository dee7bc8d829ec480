/*
 * Dialog button handler that loads the note's collection flags before saving the collection, so
 * the save uses the current flags.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * Listener for user note dialog
 */
public class UserNoteDialogListener implements DialogInterface.OnClickListener {

    public final EditableUserNote note;

    public UserNoteDialogListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditableUserNote.loadCollectionFlags(note);
        EditableUserNote.saveCollection(note);
    }
}
