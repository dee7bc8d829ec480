/*
 * Writes jianchuZhiType 3 through the screen's qmSettings. Sibling listeners write 0, 1 and 2 for
 * their own buttons.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores jianchuZhiType 3; unchecking is ignored.
 */
public class JianChuZhiThreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public JianChuZhiThreeCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // Writing only on checked keeps the last chosen jianchuZhiType when this button is
        // cleared.
        if (checked)
            activity.qmSettings.setJianchuZhiType(3);
    }
}
