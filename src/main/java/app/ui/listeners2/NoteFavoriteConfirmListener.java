package app.ui.listeners2;

import android.content.DialogInterface;

import app.settings.DbFileLister;

import com.example.mls.mdspaipan.Us.EditableUserNote;

/**
 * Confirm button of the collection-choice dialog opened by NoteItemClickListener.
 */
public class NoteFavoriteConfirmListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;

    /**
     * Constructs the dialog listener with the given {@link EditableUserNote} activity.
     *
     * @param Note The associated note activity instance.
     */
    public NoteFavoriteConfirmListener(EditableUserNote Note) {
        note = Note;
    }

    /**
     * Shows the chosen database name, without its extension, in the note screen.
     *
     * @param dialog The dialog interface that triggered the callback.
     * @param which  The button identifier.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // currentDbName must already be set; NoteItemClickListener sets it before this dialog
        // appears.
        note.dbNameTv.setText(DbFileLister.stripExtension(note.cDbName));
    }

}
