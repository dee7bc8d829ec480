package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Opens the chart's bottom menu (藏干 and the other entries) on each click.
 */
public class BzShowFormRefresh implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormRefresh(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        this.form.showBottomMenu();
    }
}
