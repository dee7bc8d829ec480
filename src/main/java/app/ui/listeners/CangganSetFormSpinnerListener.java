/*
 * Spinner listener that sends each chosen position to CangganSetForm.selectSlot under the
 * character 卯 and slot index 0.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetFormSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm owner;
    public CangganSetFormSpinnerListener(CangganSetForm owner) { this.owner = owner; }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectSlot(owner, "卯",0, position);
    }

    /**
     * Does nothing when the spinner reports no selection, so selectSlot is called only for real
     * picks and slot 0 is left as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
