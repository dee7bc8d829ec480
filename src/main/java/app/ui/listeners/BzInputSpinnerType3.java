/*
 * Forwards each item picked in a BzInputActivity spinner to the static setZhi helper (not setGan),
 * with the picked position and the fixed slot 3.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.BzInputActivity;

public class BzInputSpinnerType3 implements AdapterView.OnItemSelectedListener {
    public final BzInputActivity activity;

    public BzInputSpinnerType3(BzInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BzInputActivity.setZhi(this.activity, position, 3);
    }

    /**
     * A cleared selection makes no call, so the activity is not told about it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
