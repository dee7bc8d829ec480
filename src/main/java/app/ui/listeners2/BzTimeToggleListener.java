/*
 * Switch handler that sets the shared TimeSettings.isReal flag and shows or hides the input's
 * option and extra layouts to match the switch.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class BzTimeToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final BzTimeInput input;

    public BzTimeToggleListener(BzTimeInput input) {
        this.input = input;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean c) {
        if (c) {
            TimeSettings.isReal = true;
            LinearLayout optionLayout = input.optionLayout;
            // Both layouts change only when optionLayout is present; extraLayout is then used
            // without its own null check.
            if (optionLayout != null) {
                optionLayout.setVisibility(android.view.View.VISIBLE);
                input.extraLayout.setVisibility(android.view.View.VISIBLE);
            }
            // Switching on always clears hasDjjd, whatever the checkbox currently shows.
            TimeSettings.hasDjjd = false;
        } else {
            TimeSettings.isReal = false;
            LinearLayout optionLayout = input.optionLayout;
            if (optionLayout != null) {
                optionLayout.setVisibility(android.view.View.GONE);
                input.extraLayout.setVisibility(android.view.View.GONE);
                // setChecked(false) notifies any change listener attached to checkBox when it was
                // checked.
                input.checkBox.setChecked(false);
            }
        }
    }
}
