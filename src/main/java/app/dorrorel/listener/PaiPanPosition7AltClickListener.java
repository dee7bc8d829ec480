/*
 * Makes the same call as PaiPanPosition7ClickListener, showPillarDialog with index 7 on the stored
 * form, so a tap behaves identically whichever of the two classes is attached.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

/** PaiPanPosition7AltClickListener — position-7 click. */
public class PaiPanPosition7AltClickListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanPosition7AltClickListener(BzPaiPanForm form) { this.form = form; }
    @Override public void onClick(View v) { BzPaiPanForm.showPillarDialog(this.form, 7); }
}
