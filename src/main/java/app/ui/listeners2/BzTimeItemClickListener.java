/*
 * List item handler that copies the tapped entry of input.items into input.selectedView and then
 * closes input.popupDialog if one is set.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.Us.BzTimeInput;

public class BzTimeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final BzTimeInput input;

    public BzTimeItemClickListener(BzTimeInput input) {
        this.input = input;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes input.items directly, so the list must show that array in the same
        // order.
        String selectedTime = input.items[position].toString();
        input.selectedView.setText(selectedTime);

        Dialog dialog = input.popupDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
