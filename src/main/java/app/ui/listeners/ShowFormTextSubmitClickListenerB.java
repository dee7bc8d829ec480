/*
 * Click handler that calls BzShowForm.openMingciNote with the text currently shown in the form's
 * headerTextQ. The text is read at click time, not taken from the tapped view.
 */
package app.ui.listeners;

import android.view.View;

import com.example.mls.mdspaipan.pp.BzShowForm;

public class ShowFormTextSubmitClickListenerB implements View.OnClickListener {
    public final BzShowForm form;

    public ShowFormTextSubmitClickListenerB(BzShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        BzShowForm.openMingciNote(this.form, this.form.headerTextQ.getText().toString());
    }
}
