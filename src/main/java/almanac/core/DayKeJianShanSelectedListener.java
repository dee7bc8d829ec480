/*
 * Spinner listener that passes each selected position to DayKeAnalysizeForm.selectJianShan along
 * with the stored form; clearing the selection makes no call at all.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeJianShanSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DayKeAnalysizeForm form;
    public DayKeJianShanSelectedListener(DayKeAnalysizeForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int pos, long id) { DayKeAnalysizeForm.selectJianShan(form, pos); }
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
