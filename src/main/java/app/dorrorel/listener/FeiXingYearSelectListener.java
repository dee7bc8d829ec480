/*
 * Adds 1930 to the spinner position and stores the sum in the form's year field, so position 0
 * gives 1930 and position 10 gives 1940; the entries must start there and rise by one per row.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

/** FeiXingYearSelectListener — {@code this.form.year = position + 1930;} (list starts at 1930). */
public class FeiXingYearSelectListener implements AdapterView.OnItemSelectedListener {
    public final FeiXingForm form;
    public FeiXingYearSelectListener(FeiXingForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        this.form.year = position + 1930;
    }
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
