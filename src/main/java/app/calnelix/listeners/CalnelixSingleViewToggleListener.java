/*
 * Shows or hides the form's ssLayout so it follows the checked state of a checkable button.
 */
package app.calnelix.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;

public class CalnelixSingleViewToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final CalnelixForm form;
    public CalnelixSingleViewToggleListener(CalnelixForm form) {
        this.form = form;
    }
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // Unchecked maps to GONE rather than INVISIBLE, so the hidden layout also gives up its
        // space.
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        this.form.ssLayout.setVisibility(visibility);
    }
}
