/*
 * Sets the form's selectedOption to 3, then calls updateButtonVisibility; the field is set first
 * so the visibility update runs after the change.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.SSSingleSetForm;

public class SingleSetModeThreeClick implements View.OnClickListener {
    public final SSSingleSetForm owner;

    @Override
    public void onClick(View v) {
        owner.selectedOption=3;
        owner.updateButtonVisibility();
    }

    public SingleSetModeThreeClick(SSSingleSetForm owner){this.owner=owner;}
}
