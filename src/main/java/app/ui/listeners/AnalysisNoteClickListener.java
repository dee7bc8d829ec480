package app.ui.listeners;

import android.view.View;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Shows or hides the analysis section and flips its label.
 */
public class AnalysisNoteClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public AnalysisNoteClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The expanded state lives on the form, so this listener keeps no state of its own.
        BzShowForm.toggleExpandSectionWithLabel(this.form);
    }
}
