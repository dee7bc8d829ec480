/*
 * Click handler that reads the form's headerTextQ text at click time, not at construction, and
 * passes it with the form to openMingciNote.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormQueryListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormQueryListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(this.form, this.form.headerTextQ.getText().toString());
    }
}
