/*
 * Click handler that runs BzShowForm.openQuerySs on the stored owner form each time its view is
 * tapped, whichever view that is.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormClickListener implements View.OnClickListener {
    public final BzShowForm owner;
    public BzShowFormClickListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzShowForm.openQuerySs(owner);
    }
}
