package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state selects style option 3; unchecking is ignored.
 */
public class SetToggleListener3 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SetToggleListener3(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked)
            activity.qmSettings.selectStyleOption(3);
    }
}
