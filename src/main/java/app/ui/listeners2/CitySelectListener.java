/*
 * Spinner selection handler that logs the chosen city position and then passes it, with the input
 * screen, to BzTimeInput.selectCity. An empty selection is ignored.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.BzTimeInput;

public class CitySelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final BzTimeInput input;

    public CitySelectListener(BzTimeInput input) {
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        StringUtils.logValue("citySp onItemSelected ", position, "test");
        BzTimeInput.selectCity(input, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
