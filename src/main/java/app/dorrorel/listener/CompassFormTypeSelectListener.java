/*
 * Stores the chosen entry in the form's fwText by indexing trigramLabels, the same array the
 * direction spinner reads, so this spinner must list its entries in that array's order.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormTypeSelectListener — {@code this.form.fwText = this.form.trigramLabels[position];} */
public class CompassFormTypeSelectListener implements AdapterView.OnItemSelectedListener {
    public final CompassForm form;
    public CompassFormTypeSelectListener(CompassForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        this.form.fwText = this.form.trigramLabels[position];
    }
    /**
     * An empty selection leaves fwText unchanged.
     */
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
