/*
 * Each click calls BzShowForm.collectNote on the owning form with the fixed argument 2; the view
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormButtonTwo implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormButtonTwo(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.collectNote(this.form, 2);
    }
}
