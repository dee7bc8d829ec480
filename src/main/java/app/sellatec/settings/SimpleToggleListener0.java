package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Only acting when checked means unchecking never clears the option.
 */
public class SimpleToggleListener0 implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public SimpleToggleListener0(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) {
            // Extra option index 3.
            activity.qmSettings.selectExtraOption(3);
        }
    }
}
