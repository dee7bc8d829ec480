package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Acts only when checked; unchecking does nothing.
 */
public class SetToggleListener0 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SetToggleListener0(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Style option 0.
        if (checked)
            activity.qmSettings.selectStyleOption(0);
    }
}
