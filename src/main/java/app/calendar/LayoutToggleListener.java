/*
 * Sets TimeSettings.isReal from a check box. Turning it on shows the rstLayout and jdLayout
 * panels, restores a saved location and clears hasDjjd. It also unchecks nohourCb with a toast,
 * because the two options may not be combined. Turning it off hides both panels and unchecks
 * djjdCb; when that box's state changes, its own change listener is notified.
 */
package app.calendar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.MainActivity;

public class LayoutToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            TimeSettings.isReal = true;
            // When rstLayout is null, the panel and location steps are skipped, but the flag
            // updates that follow still run.
            if (activity.rstLayout != null) {
                activity.rstLayout.setVisibility(View.VISIBLE);
                activity.jdLayout.setVisibility(View.VISIBLE);
                SharedPreferences shareSettings = activity.getSharedPreferences("app_set", 0);
                // The saved "rtlocal" value must split into exactly three comma-separated parts.
                // For example, "a,b,c" is restored, while an empty value or one with two or four
                // parts is ignored.
                String local = shareSettings.getString("rtlocal", "");
                if (local != null && local.length() >= 1) {
                    String[] l = local.split(",");
                    if (l.length == 3)
                        activity.restoreLocation(l[0], l[1], l[2]);
                }
            }
            TimeSettings.hasDjjd = false;
            // The toast explains that the uncertain-hour option cannot be set in this mode.
            // Unchecking the box keeps the two options from being on at the same time.
            if (activity.nohourCb.isChecked()) {
                activity.nohourCb.setChecked(false);
                a.b.k.AppHelpers.showToast(activity, "真太阳时不确定的情况下，不可设置时辰不确定");
            }
        } else {
            TimeSettings.isReal = false;
            if (activity.rstLayout != null) {
                activity.rstLayout.setVisibility(View.GONE);
                activity.jdLayout.setVisibility(View.GONE);
                activity.djjdCb.setChecked(false);
            }
        }
    }

    public LayoutToggleListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
