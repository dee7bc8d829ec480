/*
 * Records the selected spinner entry in the form's fortuneText by indexing trigramLabels with the
 * position, so the spinner's entries and that array must share order and length.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormDirectionSelectListener — {@code this.form.fortuneText = trigramLabels[position];} then shows the matching outcome text, if any. */
public class CompassFormDirectionSelectListener implements AdapterView.OnItemSelectedListener {
    public final CompassForm form;
    public CompassFormDirectionSelectListener(CompassForm form) { this.form = form; }
    @Override public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        this.form.fortuneText = this.form.trigramLabels[position];
        // With an empty fortuneNote no lookup happens, and an empty result leaves toolQxRestTv's
        // previous text in place rather than blanking it.
        if (this.form.fortuneNote.length() > 0) {
            String txt = GuaOutcome.getOutcome(this.form.fortuneText, this.form.fortuneNote);
            if (txt.length() > 0) {
                this.form.toolQxRestTv.setText(txt);
            }
        }
    }
    @Override public void onNothingSelected(AdapterView<?> p) {}
}
