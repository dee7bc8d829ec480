/*
 * Click handler that opens the pillar dialog of its bound BzPaiPanForm with the fixed option code
 * 5, whichever view was clicked.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanOption5Listener implements View.OnClickListener {

    public final BzPaiPanForm form;

    public PaiPanOption5Listener(BzPaiPanForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        BzPaiPanForm.showPillarDialog(form, 5);
    }
}
