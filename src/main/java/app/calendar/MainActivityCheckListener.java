/*
 * Switches year entry between two views when a compound button changes. Checked shows the
 * activity's yearSgEt field, clears it and disables yearTv; unchecked hides the field and enables
 * yearTv again.
 */
package app.calendar;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class MainActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainActivityCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Returns before touching yearTv when yearSgEt is null, so neither view changes in
            // that case.
            if (activity.yearSgEt == null) return;
            activity.yearSgEt.setVisibility(View.VISIBLE);
            activity.yearSgEt.setText("");
            activity.yearTv.setEnabled(false);
        } else {
            if (activity.yearSgEt == null) return;
            activity.yearSgEt.setVisibility(View.GONE);
            activity.yearTv.setEnabled(true);
        }
    }
}
