package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the mingci note for whatever the tapped ten-god label shows, read at click time.
 */
public class ShowFormTextSubmit implements View.OnClickListener {
    private final BzShowForm form;

    public ShowFormTextSubmit(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.openMingciNote(this.form, ((TextView) view).getText().toString());
    }
}
