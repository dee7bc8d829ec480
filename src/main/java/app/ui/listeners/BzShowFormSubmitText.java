/*
 * Each click reads branchLabelView's text at that moment, not at construction, and passes it as a
 * string to BzShowForm.openMingciNote.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class BzShowFormSubmitText implements View.OnClickListener {
    public final BzShowForm form;

    public BzShowFormSubmitText(BzShowForm activity) {
        this.form = activity;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(this.form, this.form.branchLabelView.getText().toString());
    }
}
