/*
 * Checkbox listener that copies the checked state into the form's current record as isBed and then
 * refreshes the record view.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongFlagListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The field is set before the refresh so refreshRecordView runs with the new value.
        this.view.currentRecord.isBed = isChecked;
        BzJiuGongInputView.refreshRecordView(this.view);
    }
}
