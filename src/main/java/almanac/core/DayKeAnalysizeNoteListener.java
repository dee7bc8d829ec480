/*
 * Click handler that opens the note of the DayKeAnalysizeForm it holds, by passing it to the
 * static openNote.
 */
package almanac.core;

import android.view.View;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeAnalysizeNoteListener implements View.OnClickListener {

    public final DayKeAnalysizeForm form;

    public DayKeAnalysizeNoteListener(DayKeAnalysizeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        DayKeAnalysizeForm.openNote(form);
    }
}
