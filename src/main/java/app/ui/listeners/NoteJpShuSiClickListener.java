package app.ui.listeners;

import android.view.View;
import android.widget.TextView;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the term note for the note label, taking the text the tapped view shows.
 */
public class NoteJpShuSiClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public NoteJpShuSiClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Only attach this to a TextView, since any other view fails the cast. The text shown is
        // the term looked up.
        BzShowForm.openMingciNote(this.form, ((TextView) v).getText().toString());
    }
}
