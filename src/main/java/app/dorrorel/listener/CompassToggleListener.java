/*
 * Shows form.toolLayout when the switch is checked and hides it with GONE when unchecked, so the
 * hidden layout also gives up its space.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CompassForm form ;



    public CompassToggleListener(CompassForm form) {
        this.form = form;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LinearLayout toolLayout = form.toolLayout;
        if (isChecked) {
            // With no layout there is nothing to toggle, so the event is ignored in either state.
            if (toolLayout == null) {
                return;
            }
            toolLayout.setVisibility(View.VISIBLE);
        } else {
            if (toolLayout == null) {
                return;
            }
            toolLayout.setVisibility(View.GONE);
        }
    }
}
