/*
 * Spinner listener that passes the selected position to BzInputActivity.setGan for slot 3, unlike
 * the B0 and B1 listeners, which go to setZhi.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzInputActivity;

public class InputActivitySelectSlot3 implements AdapterView.OnItemSelectedListener {
    public final BzInputActivity owner;
    public InputActivitySelectSlot3(BzInputActivity owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzInputActivity.setGan(owner,position,3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
