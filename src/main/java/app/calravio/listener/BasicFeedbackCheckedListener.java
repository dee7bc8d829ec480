/*
 * Switches the feedback form back to simple mode when its button becomes checked: it sets
 * detailMode 0, shows the free-text box, and leaves hideDetailPanels to hide the detail panels.
 */
package app.calravio.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.cs.BasicAndBeforeView2024;

public class BasicFeedbackCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BasicAndBeforeView2024 view;

    public BasicFeedbackCheckedListener(BasicAndBeforeView2024 view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.view.detailMode = 0;

            this.view.simpleEdit.setVisibility(View.VISIBLE);
            this.view.hideDetailPanels();
        }
    }

}
