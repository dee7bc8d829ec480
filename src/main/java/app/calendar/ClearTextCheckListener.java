/*
 * Copies a check box's state into the shared flag TimeSettings.hasDjjd. Unchecking the box also
 * empties the djjdDuEt and djjdFenEt inputs.
 */
package app.calendar;

import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class ClearTextCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            TimeSettings.hasDjjd = true;
        } else {
            // Because the inputs are emptied when the box is unchecked, old values cannot come
            // back when the option is turned on again.
            TimeSettings.hasDjjd = false;
            activity.djjdDuEt.setText("");
            activity.djjdFenEt.setText("");
        }
    }

    public ClearTextCheckListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
