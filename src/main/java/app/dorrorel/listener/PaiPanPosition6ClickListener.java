/*
 * Opens BzPaiPanForm.showPillarDialog with index 6 on the form captured at construction; the
 * clicked view is ignored, so the fixed index alone tells the form which position was tapped.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

/**
 * PaiPanPosition6ClickListener - handles taps on position-6
 */
public class PaiPanPosition6ClickListener implements View.OnClickListener {
    public final BzPaiPanForm form;

    public PaiPanPosition6ClickListener(BzPaiPanForm form) { this.form = form; }

    @Override
    public void onClick(View v) {
        BzPaiPanForm.showPillarDialog(form, 6);
    }
}
