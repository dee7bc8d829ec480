/*
 * When checked, writes doorFw2 into currentRecord.doorFw, replacing the doorFw1 value the door
 * checkbox assigns; unchecking writes nothing, so doorFw changes here only on a checked event.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputSyncSecondaryListener
 * Sets the current cell's door kind to the secondary kind
 */
public class JiuGongInputSyncSecondaryListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputSyncSecondaryListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            view.currentRecord.doorFw = view.doorFw2;
        }
    }
}
