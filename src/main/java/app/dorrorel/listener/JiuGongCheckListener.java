/*
 * Checkbox listener that copies the checked state into the form's current record as isDesk. It
 * refreshes the record view and shows or hides the desk-name row to match.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

public class JiuGongCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongCheckListener(BzJiuGongInputView view) {
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The record is updated before refreshRecordView so the refresh runs with the new value.
        this.view.currentRecord.isDesk = isChecked;
        BzJiuGongInputView.refreshRecordView(this.view);
        LinearLayout linearLayout = this.view.deskNameLayout;
        if (linearLayout == null) {
            return;
        }
        // deskNameLayout may be null, and then only the visibility step is skipped. The values 0
        // and 8 are View.VISIBLE and View.GONE.
        linearLayout.setVisibility(isChecked ? 0 : 8);
    }
}
