/*
 * Tap handler that sets the shared ZodiacHelper.mode to 1, then starts ShenShaView from the chart
 * form.
 */
package app.ui.listeners;

import android.view.View;
import android.content.Intent;
import app.bazi.analysis.ZodiacHelper;
import com.example.mls.mdspaipan.liunian.ShenShaView;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the shen-sha view for the birth chart (mode 1).
 */
public class DayGanShenshaClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public DayGanShenshaClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The mode is a static field rather than an intent extra, so it is set before the activity
        // starts.
        ZodiacHelper.mode = 1;
        this.form.startActivity(new Intent(this.form, ShenShaView.class));
    }
}
