/*
 * Passes each item picked in a BzReConInput spinner to the static selectGanSlot helper, with the
 * picked position and the fixed slot 1; a cleared selection makes no call.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class BzReConSpinnerType1 implements AdapterView.OnItemSelectedListener {
    public final BzReConInput input;

    public BzReConSpinnerType1(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzReConInput.selectGanSlot(this.input, position, 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
