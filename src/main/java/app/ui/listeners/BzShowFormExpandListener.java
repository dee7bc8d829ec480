/*
 * Opens or closes the panelLayout021 section of a BzShowForm on each click. The form's
 * isNoteExpanded flag is the only state it reads, and it relabels detailTextT2 to match.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormExpandListener implements View.OnClickListener {
    public final BzShowForm owner;
    public BzShowFormExpandListener(BzShowForm owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        BzShowForm dtForm = owner;
        // Each branch changes the flag, the visibility and the label together; a collapsed panel
        // is GONE and takes no layout space.
        if (dtForm.isNoteExpanded) {
            dtForm.panelLayout021.setVisibility(View.GONE);
            dtForm.isNoteExpanded = false;
            dtForm.detailTextT2.setText("[节气]");
        } else {
            dtForm.panelLayout021.setVisibility(View.VISIBLE);
            dtForm.isNoteExpanded = true;
            dtForm.detailTextT2.setText("[收起]");
        }
    }
}
