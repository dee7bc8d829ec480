/*
 * Writes guirenGanType 0 through the screen's qmSettings. Sibling listeners write 1, 2 and 3 for
 * their own buttons.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores guirenGanType 0; unchecking is ignored.
 */
public class GuiRenGanZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public GuiRenGanZeroCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // An uncheck writes nothing, so the setting keeps the value from the last checked option.
        if (checked) {
            activity.qmSettings.setGuirenGanType(0);
        }
    }
}
