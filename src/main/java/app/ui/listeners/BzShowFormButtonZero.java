/*
 * Each click calls BzShowForm.collectNote on the owning form with the fixed argument 0; the view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormButtonZero implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormButtonZero(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.collectNote(this.form, 0);
    }
}
