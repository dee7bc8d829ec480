/*
 * Spinner listener that forwards each selection to CangganSetForm.setCangganValue with the
 * character 申, the fixed argument 3 and the selected position as the value.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetSpinnerListenerD implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public CangganSetSpinnerListenerD(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CangganSetForm.setCangganValue(this.form, "申", 3, position);
    }

    /**
     * Clearing the selection does nothing, so the last chosen value stays in the form.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
