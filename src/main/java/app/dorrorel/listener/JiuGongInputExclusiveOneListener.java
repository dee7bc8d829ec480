/*
 * Keeps the first mark box exclusive with the second and third mark boxes and nearestDoorCheckBox;
 * unchecking it changes nothing on the others.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputExclusiveOneListener
 * Checkbox exclusion for the first mark checkbox: when checked, unchecks the other three
 */
public class JiuGongInputExclusiveOneListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputExclusiveOneListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Each setChecked(false) fires that box's own listener with isChecked false; the exclusion
        // and limit listeners here ignore that case, so the clearing does not cascade.
        if (isChecked) {
            view.secondMarkCheckBox.setChecked(false);
            view.thirdMarkCheckBox.setChecked(false);
            view.nearestDoorCheckBox.setChecked(false);
        }
    }
}
