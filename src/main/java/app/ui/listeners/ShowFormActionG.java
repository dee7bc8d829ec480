/*
 * Click listener that calls the bound form's instance method loadUserItem on each click.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormActionG implements View.OnClickListener {
    public final BzShowForm owner;
    public ShowFormActionG(BzShowForm owner){this.owner=owner;}

    @Override
    public void onClick(View v) {
        owner.loadUserItem();
    }
}
