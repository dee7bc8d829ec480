/*
 * Writes jianchuZhiType 2 through the screen's qmSettings. Sibling listeners write 0, 1 and 3 for
 * their own buttons.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

/**
 * Checked state stores jianchuZhiType 2; unchecking does nothing.
 */
public class JianChuZhiTwoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;
    public JianChuZhiTwoCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // The single-line guard means a false event leaves the stored type as it was.
        if (checked) activity.qmSettings.setJianchuZhiType(2);
    }
}
