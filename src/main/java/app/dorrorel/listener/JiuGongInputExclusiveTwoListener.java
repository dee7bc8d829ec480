/*
 * Keeps the second mark box exclusive with the first and third mark boxes and nearestDoorCheckBox;
 * unchecking it changes nothing on the others.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputExclusiveTwoListener
 * Checkbox exclusion for the second mark checkbox: when checked, unchecks the other three
 */
public class JiuGongInputExclusiveTwoListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputExclusiveTwoListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // Each setChecked(false) fires that box's own listener with isChecked false; the exclusion
        // and limit listeners here ignore that case, so the clearing does not cascade.
        if (isChecked) {
            view.firstMarkCheckBox.setChecked(false);
            view.thirdMarkCheckBox.setChecked(false);
            view.nearestDoorCheckBox.setChecked(false);
        }
    }
}
