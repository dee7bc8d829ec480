/*
 * Click listener that calls BzShowForm.collectNote for the bound form with the fixed argument 2 on
 * every click.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormRunWithTwo implements View.OnClickListener {
    public final BzShowForm owner;
    public ShowFormRunWithTwo(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzShowForm.collectNote(owner,2);
    }
}
