/*
 * Sends each click on the attached view to showFontDialog on the BzShowForm given at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/** Listener that forwards a click event to BzShowForm.showFontDialog(). */
public class BzShowFormSecondClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormSecondClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; only the stored form matters.
        form.showFontDialog();
    }
}
