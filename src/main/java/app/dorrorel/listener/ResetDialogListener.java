/*
 * Dialog button listener that resets a BzPaiPanForm. It reloads the pillars from the form's
 * selectedText, restores the qx text layouts and sets the reset button's caption.
 */
package app.dorrorel.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class ResetDialogListener implements DialogInterface.OnClickListener {
    public final BzPaiPanForm form;

    public ResetDialogListener(BzPaiPanForm form) {
        this.form = form;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        BzPaiPanForm bzPaiPanForm = this.form;
        // which is ignored, so any dialog button wired to this listener runs the reset.
        // intentInput takes selectedText before loadPillars reads it.
        bzPaiPanForm.intentInput = bzPaiPanForm.selectedText;
        bzPaiPanForm.loadPillars(bzPaiPanForm.intentInput);
        // The layouts are hidden and the texts shown before updateQxTexts refreshes their
        // contents.
        this.form.hideQxFwLayouts();
        this.form.showQxTexts();
        this.form.updateQxTexts();
        this.form.resetFufeiText.setText("重置伏位");
    }
}
