/*
 * Each selection calls CangganSetForm.onCangganSelected with the form, a fixed character key, the
 * fixed number 0 and the chosen position; CangganSetSecondSpinnerListener also passes 0 but a
 * different key; clearing does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetFourthSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public CangganSetFourthSpinnerListener(CangganSetForm form){
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.onCangganSelected(form, "\u4e11", 0, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
