/*
 * Calls BzPaiPanForm.showPillarDialog with index 3; only this fixed index sets it apart from the
 * listeners that pass 0, 1 and 2.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanModeThreeListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanModeThreeListener(BzPaiPanForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        BzPaiPanForm.showPillarDialog(this.form,3);
    }

}
