/*
 * Reads form.headerTextY's text at click time and passes it with the form to
 * BzShowForm.openMingciNote; that view must already be set when clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormSubmitTextThirdListener implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormSubmitTextThirdListener(BzShowForm form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(form, form.headerTextY.getText().toString());
    }
}
