/*
 * Shows xlrNumEt while the bound check box is checked. When it is unchecked the field is set to
 * GONE, so the views around it close the gap.
 */
package app.calendar;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class SecondPanelVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.xlrNumEt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public SecondPanelVisibilityListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
