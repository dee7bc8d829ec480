/*
 * Relays spinner choices for the 未 branch to CangganSetForm.selectCanggan, passing the branch, the
 * fixed value 3 and the chosen zero-based position.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganWeiSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final CangganSetForm form;

    public CangganWeiSpinnerListener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectCanggan(this.form, "未", 3, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
