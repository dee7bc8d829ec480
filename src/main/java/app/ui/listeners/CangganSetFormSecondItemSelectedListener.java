package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

/**
 * A minimal OnItemSelectedListener implementation that forwards
 * selection events to CangganSetForm.selectSlot with a hardcoded text ("戌"),
 * a fixed index (2) and the adapter position.
 */
public class CangganSetFormSecondItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final CangganSetForm form;

    public CangganSetFormSecondItemSelectedListener(CangganSetForm form) {
        this.form = form;
    }

    /**
     * The group text "戌" and slot index 2 are fixed here; only the adapter position varies between
     * calls.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectSlot(form, "戌", 2, position);
    }

    /**
     * An empty selection does not reset slot 2.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // no-op
    }
}
