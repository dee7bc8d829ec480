package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * Listener for time input button click
 */
public class TimeInputClickListener implements View.OnClickListener {

    /**
     * Holds the screen whose handler runs on click; set once at construction.
     */
    public final BzTimeInput timeInput;

    public TimeInputClickListener(BzTimeInput timeInput) {
        this.timeInput = timeInput;
    }

    @Override
    public void onClick(View v) {
        // All work is delegated to the static handler on the input screen.
        BzTimeInput.onTimeInputClick(timeInput);
    }
}
