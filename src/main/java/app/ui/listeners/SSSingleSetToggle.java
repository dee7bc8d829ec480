/*
 * Copies every checked-state change into the form's selectedShow before calling
 * updateButtonVisibility, so checking and unchecking both trigger the update.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.pp.SSSingleSetForm;

public class SSSingleSetToggle implements CompoundButton.OnCheckedChangeListener {
    public final SSSingleSetForm form;

    public SSSingleSetToggle(SSSingleSetForm activity) {
        this.form = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.form.selectedShow = isChecked;
        this.form.updateButtonVisibility();
    }
}
