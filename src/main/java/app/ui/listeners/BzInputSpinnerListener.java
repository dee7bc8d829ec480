/*
 * Forwards each spinner selection to BzInputActivity.setZhi with the held activity, the chosen
 * position and a fixed 2 as third argument; clearing the selection does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzInputActivity;

public class BzInputSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BzInputActivity activity;

    public BzInputSpinnerListener(BzInputActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        BzInputActivity.setZhi(activity, position, 2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
