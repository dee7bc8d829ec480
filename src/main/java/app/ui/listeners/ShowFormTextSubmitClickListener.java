package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the term note for the text the tapped ten-god label shows.
 */
public class ShowFormTextSubmitClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormTextSubmitClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(this.form, ((TextView) v).getText().toString());
    }
}
