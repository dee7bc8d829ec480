/*
 * Spinner handler that sends each chosen position to CangganSetForm.selectSlot for the branch 酉 in
 * slot 3.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

/**
 * OnItemSelected for 酉 藏干 slot 3
 */
public class CangganSetFormSlot3SelectListenerAlt implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;
    public CangganSetFormSlot3SelectListenerAlt(CangganSetForm form) { this.form = form; }
     public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The position goes through unchanged, so the spinner's entry order must match
                // what selectSlot expects.
                CangganSetForm.selectSlot(form,"酉",3,pos);
            }
    /**
     * An empty selection makes no call.
     */
    public void onNothingSelected(AdapterView<?> arg0) {}
}
