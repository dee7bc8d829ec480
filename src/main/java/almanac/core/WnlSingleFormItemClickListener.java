/*
 * Handles a tap on a day in the calendar grid. It first passes the position to
 * WnlSingleForm.handleGridItemClick and then calls showDayView, so the day view is shown only
 * after the tap has been handled.
 */
package almanac.core;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.WnlSingleForm;

public class WnlSingleFormItemClickListener implements AdapterView.OnItemClickListener {

    public final WnlSingleForm form;

    public WnlSingleFormItemClickListener(WnlSingleForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WnlSingleForm.handleGridItemClick(form, position);
        WnlSingleForm.showDayView(form);
    }
}
