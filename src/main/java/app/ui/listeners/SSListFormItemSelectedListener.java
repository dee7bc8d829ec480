/*
 * Turns each spinner selection into a filter request by passing the chosen position and the held
 * form to SSListForm.filterByType.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.SSListForm;

public class SSListFormItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SSListForm form;

    public SSListFormItemSelectedListener(SSListForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SSListForm.filterByType(form, position);
    }

    /**
     * With nothing selected, no filter call is made.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
