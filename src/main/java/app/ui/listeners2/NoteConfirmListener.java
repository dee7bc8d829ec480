/*
 * Forwards a dialog button press to EditableUserNote.onStorageDenied with the owning page; the
 * dialog and button index are ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteConfirmListener implements DialogInterface.OnClickListener {
    public final EditableUserNote note;  // 所属页面

    public NoteConfirmListener(EditableUserNote note) {
        this.note = note;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditableUserNote.onStorageDenied(note);
    }
}
