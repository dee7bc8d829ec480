/*
 * Copies a switch's checked state into view.options.primaryEnabled and then calls
 * BzJiuGongInputView.refresh on the same view.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongPrimaryToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final BzJiuGongInputView view ;

    public JiuGongPrimaryToggleListener(BzJiuGongInputView view) {
        this.view = view;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.options.primaryEnabled = isChecked;
        // The flag is written first, so refresh runs with the new value in place.
        BzJiuGongInputView.refresh(view);
    }
}
