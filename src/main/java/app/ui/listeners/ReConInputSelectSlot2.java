/*
 * Spinner listener that sends the selected position to BzReConInput.selectGanSlot for slot 2.
 * Slots 2 and 3 use selectGanSlot, while slots 0 and 1 use selectZhiSlot.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputSelectSlot2 implements AdapterView.OnItemSelectedListener {
    public final BzReConInput owner;
    public ReConInputSelectSlot2(BzReConInput owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzReConInput.selectGanSlot(owner,position,2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
