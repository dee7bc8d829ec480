/*
 * Calls SetForm.applyCommZwz on the owner when the button becomes checked. Unchecking does
 * nothing, so the applied state is not undone.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SetForm;

public class SetFormInitListener implements CompoundButton.OnCheckedChangeListener {
    public final SetForm owner;
    public SetFormInitListener(SetForm owner) { this.owner = owner; }
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            SetForm.applyCommZwz(owner);
        }
    }
}
