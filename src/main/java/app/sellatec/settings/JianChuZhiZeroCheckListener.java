/*
 * Writes jianchuZhiType 0 through the screen's qmSettings once its button is checked. An uncheck
 * leaves the setting untouched.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class JianChuZhiZeroCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    /**
     * Keeps the screen so that later check events can reach its qmSettings.
     */
    public JianChuZhiZeroCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // jianchuZhiType 0 (time branch).
        if (checked)
            activity.qmSettings.setJianchuZhiType(0);
    }
}
