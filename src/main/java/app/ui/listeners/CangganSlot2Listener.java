/*
 * Spinner listener that forwards each chosen position to CangganSetForm.setCanggan for its form,
 * always with branch 辰 and slot 2; clearing the selection does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSlot2Listener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public CangganSlot2Listener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        CangganSetForm.setCanggan(this.form, "辰", 2, i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
