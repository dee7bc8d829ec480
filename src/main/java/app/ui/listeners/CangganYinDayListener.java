/*
 * Relays spinner choices for the 寅 branch to CangganSetForm.selectCanggan with the fixed value 1,
 * where the year listener for 寅 passes 0.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganYinDayListener implements AdapterView.OnItemSelectedListener {
    private final CangganSetForm form;

    public CangganYinDayListener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.selectCanggan(this.form, "寅", 1, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
