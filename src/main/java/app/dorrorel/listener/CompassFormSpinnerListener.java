/*
 * Spinner listener that stores the chosen row in form.diyunIndex as a one-based value. Position 0
 * stores 1 and position 4 stores 5. Clearing the selection leaves diyunIndex unchanged.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

public class CompassFormSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CompassForm form;

    public CompassFormSpinnerListener(CompassForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        form.diyunIndex = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
