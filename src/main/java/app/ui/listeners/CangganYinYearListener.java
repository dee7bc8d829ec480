/*
 * Relays spinner choices for the 寅 branch to CangganSetForm.selectCanggan with the fixed value 0,
 * where the day listener for 寅 passes 1.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganYinYearListener implements AdapterView.OnItemSelectedListener {
    private final CangganSetForm form;

    public CangganYinYearListener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectCanggan(this.form, "寅", 0, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
