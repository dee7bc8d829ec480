/*
 * Shows paiqixingLayout while the button is checked and makes it INVISIBLE otherwise, keeping its
 * layout space; no flag is recorded on the form, so this state lives only in the view.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormVisibilityCheckListener — visibility of {@code this.form.paiqixingLayout}. */
public class CompassFormVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassFormVisibilityCheckListener(CompassForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) {
        this.form.paiqixingLayout.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }
}
