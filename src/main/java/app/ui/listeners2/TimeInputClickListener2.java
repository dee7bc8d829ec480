package app.ui.listeners2;

import android.view.View;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * Click listener that opens the activity's time input dialog.
 */
public class TimeInputClickListener2 implements View.OnClickListener {
    public final BzTimeInput input;

    /**
     * Constructs the listener with the given input activity.
     *
     * @param input The associated {@link BzTimeInput} instance.
     */
    public TimeInputClickListener2(BzTimeInput input) {
        this.input = input;
    }

    /**
     * Hands the click over to the input activity.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        BzTimeInput.showTimeInputDialog(input);
    }
}
