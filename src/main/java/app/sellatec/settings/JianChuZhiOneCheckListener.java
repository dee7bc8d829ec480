/*
 * Stores jianchuZhiType 1 in the screen's qmSettings when its button becomes checked. Sibling
 * listeners store 0, 2 and 3.
 */
package app.sellatec.settings;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.qm.QmSetActivity;

public class JianChuZhiOneCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final QmSetActivity activity;

    public JianChuZhiOneCheckListener(QmSetActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        // An uncheck changes nothing and leaves the stored type as it is.
        if (checked)
            activity.qmSettings.setJianchuZhiType(1);
    }
}
