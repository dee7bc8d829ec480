/*
 * Forwards each click to the held form's showFontDialog, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/** Listener that forwards a click event to BzShowForm.showFontDialog(). */
public class BzShowFormClickListener2 implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormClickListener2(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The view argument is unused, so every click has the same effect.
        form.showFontDialog();
    }
}
