/*
 * Forwards every checked-state change of a compound button to BzShowForm.setBzShowListdata,
 * passing the owning form and the new checked value as they are.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BzShowForm owner;
    public BzShowFormToggleListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        BzShowForm.setBzShowListdata(owner, isChecked);
    }
}
