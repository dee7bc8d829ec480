/*
 * Shows or hides the activity's panel and panelExtra when a switch changes and records the choice
 * in showPanel. Turning it on also restores a location saved under rtlocal in the app_set
 * preferences and clears isManual. Turning it off unchecks rtCheck.
 */
package almanac.core;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.wnl.TimeInputActivity;

public class TimeInputSwitchToggle implements CompoundButton.OnCheckedChangeListener {
    public final TimeInputActivity activity;
    public TimeInputSwitchToggle(TimeInputActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showPanel = true;
            // When panel is null, only the flags change and no preference is read.
            if (activity.panel != null) {
                activity.panel.setVisibility(View.VISIBLE);
                activity.panelExtra.setVisibility(View.VISIBLE);
                // Restore the saved location, stored as three comma-separated parts
                String local = activity.getSharedPreferences("app_set", Context.MODE_PRIVATE).getString("rtlocal", "");
                // An empty string is the default when nothing is saved, and it skips the parsing.
                if (local != null && local.length() >= 1) {
                    String[] parts = local.split(",");
                    // String.split drops trailing empty strings, so "a,b," gives two parts and is
                    // ignored, as is "a,b,c,d".
                    if (parts.length == 3) {
                        activity.applyRtLocal(parts[0], parts[1], parts[2]);
                    }
                }
            }
            activity.isManual = false;
        } else {
            activity.showPanel = false;
            if (activity.panel != null) {
                activity.panel.setVisibility(View.GONE);
                activity.panelExtra.setVisibility(View.GONE);
                activity.rtCheck.setChecked(false);
            }
        }
    }
}
