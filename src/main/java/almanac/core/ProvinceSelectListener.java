/*
 * Passes item selections from a spinner to TimeInputActivity.onProvinceSelected with the selected
 * position, and logs each selection under the tag "test".
 */
package almanac.core;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    public final TimeInputActivity activity;
    public ProvinceSelectListener(TimeInputActivity activity) { this.activity = activity; }
    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.v("test", "provSp onItemSelected " + position);
        TimeInputActivity.onProvinceSelected(activity, position);
    }
    /**
     * Left empty, so clearing the selection leaves the activity's province state as it is.
     */
    @Override public void onNothingSelected(AdapterView<?> parent) {}
}
