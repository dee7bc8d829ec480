/*
 * Click handler that passes the form it was built with to BzShowForm.showBirthTimePicker. The
 * clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

/**
 * OnClickListener that shows the birth time picker
 */
public class BzShowFormZClickListener implements View.OnClickListener {
    public final BzShowForm form;
    public BzShowFormZClickListener(BzShowForm form) { this.form = form; }
     public void onClick(View v) {
                BzShowForm.showBirthTimePicker(form);
            }
}
