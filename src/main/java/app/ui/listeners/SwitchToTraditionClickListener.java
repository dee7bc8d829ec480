package app.ui.listeners;

import android.view.View;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Switches the chart back to the traditional display style (mode 0).
 */
public class SwitchToTraditionClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public SwitchToTraditionClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored, so every view using this listener selects the same mode.
        BzShowForm.setMode(this.form, 0);
    }
}
