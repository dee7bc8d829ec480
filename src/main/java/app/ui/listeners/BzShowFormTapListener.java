/*
 * Click handler that calls BzShowForm.openLuckAnalysis on its owning form whenever the attached
 * view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormTapListener implements View.OnClickListener {
    public final BzShowForm owner;
    public BzShowFormTapListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzShowForm.openLuckAnalysis(owner);
    }
}
