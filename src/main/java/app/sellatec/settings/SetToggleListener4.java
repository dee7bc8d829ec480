package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state selects rule option 0; unchecking is ignored.
 */
public class SetToggleListener4 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SetToggleListener4(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) {
            activity.qmSettings.selectRuleOption(0);
        }
    }
}
