/*
 * Click listener that calls BzShowForm.toggleLiuyearFxMore on the form given to its constructor
 * each time the view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormClickListener implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormClickListener(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzShowForm.toggleLiuyearFxMore(this.form);
    }
}
