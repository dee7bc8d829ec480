/*
 * Click listener that calls BzShowForm.closeForm for the bound form, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormActionB implements View.OnClickListener {
    public final BzShowForm owner;
    public ShowFormActionB(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzShowForm.closeForm(owner);
    }
}
