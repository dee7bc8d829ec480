package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class SetToggleListener1 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SetToggleListener1(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked)
            activity.qmSettings.selectStyleOption(1);
    }
}
