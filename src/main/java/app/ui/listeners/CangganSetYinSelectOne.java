/*
 * Passes each spinner pick to CangganSetForm.setCangganChoice as the key 亥, the fixed index 0 and
 * the picked position; the Two and Three listeners differ only by index.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetYinSelectOne implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm form;

    public CangganSetYinSelectOne(CangganSetForm activity) {
        this.form = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.setCangganChoice(this.form, "亥", 0, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
