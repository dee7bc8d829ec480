package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state selects rule option 2; unchecking is ignored.
 */
public class SetToggleListener6 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SetToggleListener6(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) {
            activity.qmSettings.selectRuleOption(2);
        }
    }
}
