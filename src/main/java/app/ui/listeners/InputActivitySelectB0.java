/*
 * Spinner listener that passes the selected position to BzInputActivity.setZhi for slot 0 of the
 * bound activity; the argument order is position first, slot second.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzInputActivity;

public class InputActivitySelectB0 implements AdapterView.OnItemSelectedListener {
    public final BzInputActivity owner;
    public InputActivitySelectB0(BzInputActivity owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzInputActivity.setZhi(owner,position,0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
