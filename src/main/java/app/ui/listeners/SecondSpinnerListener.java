/*
 * Spinner handler that passes the chosen position to the form's static selectCanggan along with
 * the fixed values 丑 and 1. Clearing the selection does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class SecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public SecondSpinnerListener(CangganSetForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the zero-based position of the chosen item.
        CangganSetForm.selectCanggan(this.form, "丑", 1, arg2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
