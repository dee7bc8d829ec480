/*
 * Spinner handler that sends each chosen position to CangganSetForm.selectSlot for the branch 子 in
 * slot 2.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

/**
 * OnItemSelected for 子 藏干 slot 2
 */
public class CangganSetFormSlot2SelectListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;
    public CangganSetFormSlot2SelectListener(CangganSetForm form) { this.form = form; }
     public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The position goes through unchanged, so the spinner's entry order must match
                // what selectSlot expects.
                CangganSetForm.selectSlot(form,"子",2,pos);
            }
    /**
     * An empty selection makes no call.
     */
    public void onNothingSelected(AdapterView<?> arg0) {}
}
