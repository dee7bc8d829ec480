package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * Toggles the ming gong layout on the chart screen on each click.
 */
public class BzShowFormRefresh implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormRefresh(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        this.form.toggleMingGongLayout();
    }
}
