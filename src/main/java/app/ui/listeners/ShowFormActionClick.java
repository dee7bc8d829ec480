/*
 * Click listener that calls BzShowForm.openZwView for the bound form; which view was clicked is
 * not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormActionClick implements View.OnClickListener {
    public final BzShowForm owner;
    public ShowFormActionClick(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        BzShowForm.openZwView(owner);
    }
}
