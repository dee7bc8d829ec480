/*
 * Each selection calls CangganSetForm.onCangganSelected with the form, its own fixed character
 * key, the fixed number 3 and the chosen position, so its calls differ from the sibling spinners;
 * clearing the selection does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public CangganSetSpinnerListener(CangganSetForm form){
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.onCangganSelected(form, "\u5348", 3, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
