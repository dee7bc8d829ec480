/*
 * Copies a switch's checked state into view.options.secondaryEnabled and then calls
 * BzJiuGongInputView.refresh on the same view.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongSecondaryToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BzJiuGongInputView view ;

    public JiuGongSecondaryToggleListener(BzJiuGongInputView view) {
        this.view = view;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.options.secondaryEnabled = isChecked;
        // The flag is written first, so refresh runs with the new value in place.
        BzJiuGongInputView.refresh(view);
    }
}
