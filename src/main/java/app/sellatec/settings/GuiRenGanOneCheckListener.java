/*
 * Writes guirenGanType through the screen's qmSettings. Sibling listeners store 0, 2 and 3, so
 * each checked button chooses one value.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores guirenGanType 1; unchecking is ignored.
 */
public class GuiRenGanOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public GuiRenGanOneCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Only a change to checked writes, so unchecking this button leaves the value that another
        // checked option set.
        if (checked) {
            activity.qmSettings.setGuirenGanType(1);
        }
    }
}
