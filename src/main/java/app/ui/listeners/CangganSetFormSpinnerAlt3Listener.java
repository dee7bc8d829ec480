/*
 * Spinner listener that sends each chosen position to CangganSetForm.selectSlot under the
 * character 酉 and slot index 2.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetFormSpinnerAlt3Listener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm owner;
    public CangganSetFormSpinnerAlt3Listener(CangganSetForm owner) { this.owner = owner; }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectSlot(owner, "酉",2, position);
    }

    /**
     * Does nothing when the spinner reports no selection, so selectSlot is called only for real
     * picks and slot 2 is left as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
