package app.ui.listeners;

import android.view.View;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the summary and luck analysis screen for the chart.
 */
public class CsClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public CsClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Holds no state; the form decides what the summary screen shows.
        BzShowForm.openSummary(this.form);
    }
}
