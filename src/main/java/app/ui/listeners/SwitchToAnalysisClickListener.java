package app.ui.listeners;

import android.view.View;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Switches the chart to the analysis display style (mode 3).
 */
public class SwitchToAnalysisClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public SwitchToAnalysisClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored, so every view using this listener selects the same mode.
        BzShowForm.setMode(this.form, 3);
    }
}
