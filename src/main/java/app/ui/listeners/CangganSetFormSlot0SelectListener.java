/*
 * Spinner handler that sends each chosen position to CangganSetForm.selectSlot for the branch 辰 in
 * slot 0.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

/**
 * OnItemSelected for 辰 藏干 slot 0
 */
public class CangganSetFormSlot0SelectListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;
    public CangganSetFormSlot0SelectListener(CangganSetForm form) { this.form = form; }
     public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The position goes through unchanged, so the spinner's entry order must match
                // what selectSlot expects.
                CangganSetForm.selectSlot(form,"辰",0,pos);
            }
    /**
     * An empty selection makes no call.
     */
    public void onNothingSelected(AdapterView<?> arg0) {}
}
