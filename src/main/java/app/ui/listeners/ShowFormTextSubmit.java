package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the mingci note for whatever the header currently shows, read at click time.
 */
public class ShowFormTextSubmit implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormTextSubmit(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openMingciNote(this.form, this.form.headerText.getText().toString());
    }
}
