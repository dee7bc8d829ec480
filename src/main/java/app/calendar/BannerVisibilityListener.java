/*
 * Shows the activity's qmNumEt field while the bound check box is checked and hides it when the
 * box is cleared.
 */
package app.calendar;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class BannerVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // INVISIBLE, unlike GONE, keeps the field's space in the layout, so the views around it do
        // not shift each time the box is toggled.
        activity.qmNumEt.setVisibility(arg1 ? View.VISIBLE : View.INVISIBLE);
    }

    public BannerVisibilityListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
