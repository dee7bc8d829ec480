/*
 * Spinner selection listener that records the chosen position as the choice for group 2 under the
 * key 午, through CangganSetForm.setCangganChoice on the bound form.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetSelectGroup2 implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm owner;
    public CangganSetSelectGroup2(CangganSetForm owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.setCangganChoice(owner,"午",2,position);
    }

    /**
     * Clearing the selection does nothing, so the last stored choice stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
