/*
 * Checkbox handler that mirrors the checked state into the shared flag TimeSettings.hasDjjd.
 * Unchecking also empties the input's start and end text fields; checking leaves them as they are.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class BzTimeClearListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final BzTimeInput input;

    public BzTimeClearListener(BzTimeInput input) {
        this.input = input;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean c) {
        if (c) {
            TimeSettings.hasDjjd = true;
        } else {
            TimeSettings.hasDjjd = false;
            input.startInput.setText("");
            input.endInput.setText("");
        }
    }
}
