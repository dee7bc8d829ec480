/*
 * Handles a choice from the BzTimeInput item list. The clicked item's text is shown and parsed as
 * an integer, and the count is reset to 1 on screen and in the field. The picker dialog is then
 * dismissed if one exists.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class TimeItemClickListener implements AdapterView.OnItemClickListener {
    public final BzTimeInput picker;  // 所属控件

    public TimeItemClickListener(BzTimeInput picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        String selected = picker.timeItems[pos].toString();
        picker.valueText.setText(selected);
        // The item text must be digits apart from surrounding whitespace; anything else makes
        // parseInt throw a NumberFormatException.
        picker.selectedValue = Integer.parseInt(selected.trim());

        BzTimeInput parentInput = picker;
        TextView countText = parentInput.countText;
        countText.setText("1");

        parentInput.selectedCount = 1;

        Dialog dlg = picker.dialog;
        if (dlg != null) {
            dlg.dismiss();
        }
    }
}
