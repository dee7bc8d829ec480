/*
 * Closes the held BzPaiPanForm by passing it to the static BzPaiPanForm.closeForm on any click,
 * whichever view was clicked.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanFormClickListener implements View.OnClickListener {

    public final BzPaiPanForm form ;



    public PaiPanFormClickListener(BzPaiPanForm form) {
        this.form = form;
    }



    @Override
    public void onClick(View v) {
        BzPaiPanForm.closeForm(form);
    }
}
