/*
 * Shows the owner's hiddenNumEdit while the compound button is checked and hides it while
 * unchecked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final BzReConInput owner;
    public ReConInputVisibilityListener(BzReConInput owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        android.view.View resettab = owner.hiddenNumEdit;
        if (isChecked) {
            resettab.setVisibility(android.view.View.VISIBLE);
        } else
            resettab.setVisibility(android.view.View.INVISIBLE);
    }
}
