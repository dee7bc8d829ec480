/*
 * Converts the zero-based spinner position to a one-based value in the form's yun field, so
 * position 0 gives 1 and position 8 gives 9; clearing the selection keeps the last value.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingMonthSelectListener implements AdapterView.OnItemSelectedListener {
    public final FeiXingForm form;
    public FeiXingMonthSelectListener(FeiXingForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        this.form.yun = position + 1;
    }
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
