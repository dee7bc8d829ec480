/*
 * Click handler that calls BzShowForm.openRenYuanSiLing on its stored form; the clicked view is
 * ignored, so several views may share it.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormThirdActionListener implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormThirdActionListener(BzShowForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openRenYuanSiLing(form);
    }
}
