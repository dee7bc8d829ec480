/*
 * When its button becomes checked, copies doorFw1 into the current record's doorFw, the same value
 * the door checkbox assigns by default; unchecking writes nothing, so the record keeps whichever
 * kind was set last.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputSyncMainListener
 * Sets the current cell's door kind to the primary kind
 */
public class JiuGongInputSyncMainListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputSyncMainListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            view.currentRecord.doorFw = view.doorFw1;
        }
    }
}
