/*
 * Spinner selection handler that logs the chosen province position and then passes it, with the
 * input screen, to BzTimeInput.selectProvince. An empty selection is ignored.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;
import com.example.mls.mdspaipan.Us.BzTimeInput;

public class ProvinceSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final BzTimeInput input;

    public ProvinceSelectListener(BzTimeInput input) {
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        StringUtils.logValue("provSp onItemSelected ", position, "test");
        BzTimeInput.selectProvince(input, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
