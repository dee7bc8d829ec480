/*
 * Relays each spinner choice to BzReConInput.selectZhiSlot, passing the zero-based position
 * together with the fixed value 3. A cleared selection is ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class InputSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    private final BzReConInput input;

    public InputSpinnerListener2(BzReConInput input) {
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzReConInput.selectZhiSlot(this.input, position, 3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
