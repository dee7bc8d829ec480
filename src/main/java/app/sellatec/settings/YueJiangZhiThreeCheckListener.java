/*
 * Writes yueJiangZhiType 3 into the screen's qmSettings when its button becomes checked.
 * Unchecking leaves the stored type untouched.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class YueJiangZhiThreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen whose qmSettings this listener writes, fixed when the listener is constructed.
     */
    public final QmSetActivity activity;

    public YueJiangZhiThreeCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (checked) {
            // yueJiangZhiType 3 (year branch).
            activity.qmSettings.setYueJiangZhiType(3);
        }
    }
}
