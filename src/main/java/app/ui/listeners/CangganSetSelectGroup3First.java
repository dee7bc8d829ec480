/*
 * Spinner selection listener that stores the chosen position for group 3 under the key 巳. The
 * Group3 listeners share group 3 and differ only in key (巳, 亥, 子).
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.pp.CangganSetForm;

public class CangganSetSelectGroup3First implements AdapterView.OnItemSelectedListener {
    public final CangganSetForm owner;
    public CangganSetSelectGroup3First(CangganSetForm owner){this.owner=owner;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CangganSetForm.setCangganChoice(owner,"巳",3,position);
    }

    /**
     * Clearing the selection leaves the stored choice unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
