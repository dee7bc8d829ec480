/*
 * Spinner listener that sends the selected position to BzReConInput.selectZhiSlot for slot 1.
 * Slots 0 and 1 use selectZhiSlot, while slots 2 and 3 use selectGanSlot.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzReConInput;

public class ReConInputSelectC1 implements AdapterView.OnItemSelectedListener {
    public final BzReConInput owner;
    public ReConInputSelectC1(BzReConInput owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzReConInput.selectZhiSlot(owner,position,1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
