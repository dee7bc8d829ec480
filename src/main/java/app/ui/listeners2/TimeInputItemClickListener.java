package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.BzTimeInput;

/**
 * Handles a tap on a year in the year-choice dialog.
 */
public class TimeInputItemClickListener implements AdapterView.OnItemClickListener {
    public final BzTimeInput input;

    /**
     * Constructs the listener with the given input activity.
     *
     * @param ipt The associated {@link BzTimeInput} instance.
     */
    public TimeInputItemClickListener(BzTimeInput ipt) {
        input = ipt;
    }

    /**
     * Shows the chosen year, stores it as the year value and closes the year dialog.
     *
     * @param position The index of the chosen entry in the year options.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object a0=input.yearOptions[position];
        String mTemp=a0.toString();

        input.yearView.setText(mTemp);
        // The text is trimmed before parsing, so yearOptions entries may carry padding but must be
        // numeric.
        int tempb = Integer.parseInt(mTemp.trim());
        input.yearValue = tempb;
        if (null != input.yearDialog) {
            input.yearDialog.dismiss();
        }
    }
}
