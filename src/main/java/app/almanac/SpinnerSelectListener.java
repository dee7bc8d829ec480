/*
 * Year spinner handler that stores the picked item as form.selectedYear and calls
 * form.updateFortune with its offset from form.baseYear.
 */
package app.almanac;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.qizheng.QizhengForm;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final QizhengForm form;

    public SpinnerSelectListener(QizhengForm form) { this.form = form; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // The item is cast and unboxed, so it must be a non-null Integer. A selection equal to
        // baseYear + 10 passes 10.
        form.selectedYear = (Integer) parent.getItemAtPosition(pos);
        form.updateFortune(form.selectedYear - form.baseYear);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
