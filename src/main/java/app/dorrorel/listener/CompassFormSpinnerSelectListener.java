/*
 * Spinner listener that passes its bound form and the newly selected zero-based position to
 * CompassForm.toggleZuoxiang. The position is passed unshifted, unlike diyunIndex elsewhere. When
 * the selection is cleared, nothing is called.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassFormSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final CompassForm form;

    public CompassFormSpinnerSelectListener(CompassForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CompassForm.toggleZuoxiang(form, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
