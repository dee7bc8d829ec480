/*
 * Reacts to the mode spinner on BzReConInput. Position 1 reveals the qm type row, and any other
 * position hides that row and clears the hidden number field. The chosen position is stored in the
 * static lastSlot.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputModeSpinner implements AdapterView.OnItemSelectedListener {
    private final BzReConInput input;

    public ReConInputModeSpinner(BzReConInput input) {
        this.input = input;
    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzReConInput r = this.input;
        if (position == 1) {
            if (r.qmTypeLayout.getVisibility() != 0) { r.qmTypeLayout.setVisibility(0); }
        } else {
            // 8 is GONE, which removes the row, while 4 is INVISIBLE, so the number field keeps
            // its space in the layout.
            r.qmTypeLayout.setVisibility(8); r.hiddenNumEdit.setVisibility(4); r.hiddenNumEdit.setText("");
        }
        if (BzReConInput.lastSlot != position) { BzReConInput.lastSlot = position; }
    }
@Override public void onNothingSelected(AdapterView<?> parent) {}
}
