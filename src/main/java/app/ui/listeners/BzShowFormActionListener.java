/*
 * Click handler that calls BzShowForm.openWuyun on its stored form; the clicked view is ignored,
 * so several views may share it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormActionListener implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormActionListener(BzShowForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openWuyun(form);
    }
}
