/*
 * Passes each selection from the bound spinner to MainActivity.onCitySelected with its zero-based
 * position, after handing that position to StringUtils.logValue. A cleared selection does nothing,
 * so the earlier state stays in place.
 */
package app.calendar;

import android.view.View;
import android.widget.AdapterView;

import app.util.StringUtils;

import com.example.mls.mdspaipan.MainActivity;

public class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        StringUtils.logValue("citySp onItemSelected ", position, "test");
        MainActivity.onCitySelected(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public CitySpinnerListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
