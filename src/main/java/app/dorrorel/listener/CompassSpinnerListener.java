/*
 * Spinner listener for CompassForm. It stores the chosen trigram label in the form and, when the
 * form already has fortuneText, shows the GuaOutcome for the pair in toolQxRestTv.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CompassForm form;

    public CompassSpinnerListener(CompassForm form) {
        this.form = form;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CompassForm compassForm = this.form;
        // position indexes trigramLabels directly, so the array has to follow the spinner's item
        // order. The note is stored even when no outcome is shown.
        compassForm.fortuneNote = compassForm.trigramLabels[position];
        // With empty fortuneText, no outcome is computed and the result text is left as it was.
        if (compassForm.fortuneText.length() > 0) {
            CompassForm compassForm2 = this.form;
            String outcome = GuaOutcome.getOutcome(compassForm2.fortuneNote, compassForm2.fortuneText);
            // An empty outcome means the pair matched no GuaOutcome table, and the old text is
            // kept. For example, "离" with "震" gives 生气 and is shown.
            if (outcome.length() > 0) {
                this.form.toolQxRestTv.setText(outcome);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
