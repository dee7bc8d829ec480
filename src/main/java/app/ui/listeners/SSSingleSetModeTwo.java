/*
 * Each click stores 2 in the form's selectedOption and only then calls updateButtonVisibility, so
 * that call sees the new value.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SSSingleSetForm;

public class SSSingleSetModeTwo implements View.OnClickListener {
    public final SSSingleSetForm form;

    public SSSingleSetModeTwo(SSSingleSetForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        this.form.selectedOption = 2;
        this.form.updateButtonVisibility();
    }
}
