/*
 * Opens BzPaiPanForm.showPillarDialog with index 7 on the form captured at construction; the
 * clicked view is ignored, so the fixed index alone tells the form which position was tapped.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

/**
 * PaiPanPosition7ClickListener - handles taps on position-7
 */
public class PaiPanPosition7ClickListener implements View.OnClickListener {
    public final BzPaiPanForm form;

    public PaiPanPosition7ClickListener(BzPaiPanForm form) { this.form = form; }

    @Override
    public void onClick(View v) {
        BzPaiPanForm.showPillarDialog(form, 7);
    }
}
