/*
 * Dialog button handler with an intentionally empty click method; the EditableUserNote argument is
 * not stored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteNoopListener implements DialogInterface.OnClickListener {

    public NoteNoopListener(EditableUserNote note) {
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
