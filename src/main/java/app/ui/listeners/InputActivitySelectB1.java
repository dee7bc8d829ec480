/*
 * Spinner listener that passes the selected position to BzInputActivity.setZhi for slot 1 of the
 * bound activity; the argument order is position first, slot second.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzInputActivity;

public class InputActivitySelectB1 implements AdapterView.OnItemSelectedListener {
    public final BzInputActivity owner;
    public InputActivitySelectB1(BzInputActivity owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzInputActivity.setZhi(owner,position,1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
