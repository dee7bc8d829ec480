/*
 * Copies each checkbox toggle of a multi-choice dialog into EditableUserNote.collectTargets at the
 * item's index, so the array needs at least one slot per dialog item.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.Us.EditableUserNote;

public class NoteMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final EditableUserNote note;

    public NoteMultiChoiceListener(EditableUserNote n) {

        note=n;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        note.collectTargets[which] = isChecked;
    }
}
