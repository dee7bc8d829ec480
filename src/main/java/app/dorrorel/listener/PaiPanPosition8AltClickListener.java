/*
 * Makes the same call as PaiPanPosition8ClickListener, showPillarDialog with index 8 on the stored
 * form, so a tap behaves identically whichever of the two classes is attached.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

/** PaiPanPosition8AltClickListener — position-8 click. */
public class PaiPanPosition8AltClickListener implements View.OnClickListener {
    public final BzPaiPanForm form;
    public PaiPanPosition8AltClickListener(BzPaiPanForm form) { this.form = form; }
    @Override public void onClick(View v) { BzPaiPanForm.showPillarDialog(this.form, 8); }
}
