/*
 * Listens for spinner selections and forwards each one to CangganSetForm.selectSlot with fixed
 * arguments, while a cleared selection does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

/**
 * onItemSelected listener that calls CangganSetForm.selectSlot(form, "子", 0, position).
 */
public class CangganSetFormItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final CangganSetForm form;

    public CangganSetFormItemSelectedListener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The string and the 0 never change for this listener; only the selected position differs
        // between calls.
        CangganSetForm.selectSlot(form, "子", 0, position);
    }

    /**
     * No call is made when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
