/*
 * Shows sanjiaoNumberLayout while the bound check box is checked. When it is unchecked the layout
 * is set to GONE, so the views around it close the gap.
 */
package app.calendar;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.MainActivity;

public class WholeSetVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        activity.sanjiaoNumberLayout.setVisibility(arg1 ? View.VISIBLE : View.GONE);
    }

    public WholeSetVisibilityListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
