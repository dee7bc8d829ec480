/*
 * Ties one compound button to the screen's qmSettings and writes guirenDanyeType 0, the
 * counterpart of the listener that stores 1.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores guirenDanyeType 0; unchecking is ignored.
 */
public class GuiRenDanYeZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public GuiRenDanYeZeroCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Unchecking writes nothing, so the stored value stays as it is until a checked option
        // writes another one.
        if (checked) {
            activity.qmSettings.setGuirenDanyeType(0);
        }
    }
}
