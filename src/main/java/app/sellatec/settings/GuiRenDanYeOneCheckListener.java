/*
 * Ties one compound button to the screen's qmSettings and writes guirenDanyeType when that button
 * turns checked.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores guirenDanyeType 1; unchecking is ignored.
 */
public class GuiRenDanYeOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public GuiRenDanYeOneCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Nothing is written on uncheck, so the stored value stays whatever the most recently
        // checked option wrote.
        if (checked) {
            activity.qmSettings.setGuirenDanyeType(1);
        }
    }
}
