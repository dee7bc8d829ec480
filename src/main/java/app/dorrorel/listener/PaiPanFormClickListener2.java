/*
 * Sends clicks to the static BzPaiPanForm.onConfirmClick for the form given at construction; the
 * listener keeps no state of its own.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanFormClickListener2 implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanFormClickListener2(BzPaiPanForm form) {
        this.form = form;
    }
    
    @Override
     public void onClick(View v) {
        BzPaiPanForm.onConfirmClick(this.form);
    }

}
