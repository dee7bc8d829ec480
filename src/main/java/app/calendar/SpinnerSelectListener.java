/*
 * Passes the selected spinner position to MainActivity.setBanmianType. Android also reports the
 * initial selection after layout, so this can run once without user input.
 */
package app.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.MainActivity;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
    public final MainActivity activity;

    public SpinnerSelectListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        MainActivity.setBanmianType(activity, position);
    }

    /**
     * Leaves the current type unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
