/*
 * Calls BzPaiPanForm.showPillarDialog with index 0; the sibling listeners differ only in passing
 * 1, 2 or 3 instead.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanModeZeroListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanModeZeroListener(BzPaiPanForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        BzPaiPanForm.showPillarDialog(this.form,0);
    }

}
