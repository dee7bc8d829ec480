/*
 * Click handler that calls BzShowForm.openQuerySs for its owning form. Its body matches
 * BzShowFormClickListener, so either one can serve a view.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormClickAltListener implements View.OnClickListener {
    public final BzShowForm owner;
    public BzShowFormClickAltListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzShowForm.openQuerySs(owner);
    }
}
