/*
 * Spinner listener that passes each selected position to DayKeAnalysizeForm.selectMountain along
 * with the stored form; clearing the selection makes no call at all.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.DayKeAnalysizeForm;

public class DayKeShanXiangSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DayKeAnalysizeForm form;
    public DayKeShanXiangSelectedListener(DayKeAnalysizeForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int pos, long id) { DayKeAnalysizeForm.selectMountain(form, pos); }
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
