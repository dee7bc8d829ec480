/*
 * Reads form.dayunYearText4's text at click time and passes it with the form to
 * BzShowForm.openMingciNote; that view must already be set when clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormSubmitTextListener implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormSubmitTextListener(BzShowForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(form, form.dayunYearText4.getText().toString());
    }
}
