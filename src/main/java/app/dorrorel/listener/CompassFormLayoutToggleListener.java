/*
 * Stores the button's checked state in the form's useSitting and shows ziSetLayout only while that
 * state is checked.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormLayoutToggleListener — sitting layout visibility ({@code this.form.useSitting}). */
public class CompassFormLayoutToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassFormLayoutToggleListener(CompassForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) {
        this.form.useSitting = checked;
        LinearLayout layout;
        int visibility;
        if (checked) {
            layout = this.form.ziSetLayout;
            visibility = View.VISIBLE;
        } else {
            // Unchecking clears sittingDirection and sittingLabel to empty strings, so a choice
            // made while the layout was shown does not linger once it is hidden; checking again
            // does not restore them.
            this.form.sittingDirection = "";
            this.form.sittingLabel = "";
            layout = this.form.ziSetLayout;
            visibility = View.INVISIBLE;
        }
        layout.setVisibility(visibility);
    }
}
