/*
 * Calls BzPaiPanForm.showPillarDialog with index 2; only the fixed index sets it apart from the
 * listeners that pass 0, 1 and 3.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanModeTwoListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanModeTwoListener(BzPaiPanForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        BzPaiPanForm.showPillarDialog(this.form,2);
    }

}
