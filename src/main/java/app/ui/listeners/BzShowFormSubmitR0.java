/*
 * Each click reads dayunYearText2's text at that moment, not at construction, and passes it as a
 * string to BzShowForm.openMingciNote.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormSubmitR0 implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormSubmitR0(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(this.form, this.form.dayunYearText2.getText().toString());
    }
}
