package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state selects style option 2; unchecking does nothing.
 */
public class SetToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;
    public SetToggleListener2(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) activity.qmSettings.selectStyleOption(2);
    }
}
