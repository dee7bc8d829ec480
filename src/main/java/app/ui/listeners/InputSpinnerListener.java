/*
 * Spinner handler that passes the zero-based selected position and the fixed value 2 to the input
 * form's static selectZhiSlot. Clearing the selection changes nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BzReConInput input;

    public InputSpinnerListener(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        BzReConInput.selectZhiSlot(this.input, arg2, 2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
