/*
 * Forwards the spinner's zero-based selected position unchanged to CompassForm.updateSittingLabel
 * together with the stored form, leaving the meaning of the index to that method.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/**
 * CompassFormSelectListener
 * Calls CompassForm.updateSittingLabel(this.form, position)
 */
public class CompassFormSelectListener implements AdapterView.OnItemSelectedListener {
    public final CompassForm form;

    public CompassFormSelectListener(CompassForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CompassForm.updateSittingLabel(this.form, position);
    }

    /**
     * Clearing the selection does nothing, so whatever the last selection set on the form stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
