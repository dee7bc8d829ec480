/*
 * Forwards a tap on the alternate time-input button to BzTimeInput's static onTimeInputAltClick,
 * passing the screen it was built with.
 */
package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * Listener for alternate time input button click
 */
public class TimeInputAltClickListener implements View.OnClickListener {

    public final BzTimeInput timeInput;

    public TimeInputAltClickListener(BzTimeInput timeInput) {
        this.timeInput = timeInput;
    }

    @Override
    public void onClick(View v) {
        BzTimeInput.onTimeInputAltClick(timeInput);
    }
}
