/*
 * A click listener that passes each tap to BzShowForm.openQuerySs, along with the form it was
 * built with.
 */
package app.ui.listeners;

import android.view.View;
import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the shen-sha query screen.
 */
public class ShenShaQueryClickListener implements View.OnClickListener {
    /**
     * Given unchanged to BzShowForm.openQuerySs on every click.
     */
    public final BzShowForm form;

    public ShenShaQueryClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openQuerySs(this.form);
    }
}
