package app.dorrorel.listener;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.common.ToastHelper;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputDoorCheckListener
 * Handles the door checkbox state change (at most two doors) and the door option layouts' visibility
 */
public class JiuGongInputDoorCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputDoorCheckListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // A third door is refused, but a cell that already has a door passes, so re-checking
            // it does not count itself twice; selectedPalace is 1-based, so palace 1 is index 0.
            if (BzJiuGongInputView.countDoors(view) >= 2 && !view.records.get(view.selectedPalace - 1).isDoor) {
                ToastHelper.showToast(view, "最多只能设置两个门");
                CheckBox doorCheckBox = view.doorCheckBox;
                if (doorCheckBox != null) {
                    // Unchecking fires this listener again with false, which hides the layouts and
                    // clears hasDoor for the current cell.
                    doorCheckBox.setChecked(false);
                }
                // Returning here skips the hasDoor assignment below, leaving that to the nested
                // unchecked call.
                return;
            }
            LinearLayout doorOptionsLayout = view.doorOptionsLayout;
            if (doorOptionsLayout != null) {
                doorOptionsLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout doorKindLayout = view.doorKindLayout;
            // The door kind choices show only when floorLevel is 1; the options layout shows in
            // every mode.
            if (doorKindLayout != null && view.floorLevel == 1) {
                doorKindLayout.setVisibility(View.VISIBLE);
            }
            // A newly checked door starts with the primary kind until the user picks another.
            view.currentRecord.doorFw = view.doorFw1;
        } else {
            LinearLayout doorOptionsLayout = view.doorOptionsLayout;
            if (doorOptionsLayout != null) {
                doorOptionsLayout.setVisibility(View.GONE);
            }
            LinearLayout doorKindLayout = view.doorKindLayout;
            if (doorKindLayout != null) {
                doorKindLayout.setVisibility(View.GONE);
            }
        }
        // Set last so both branches record the state; doorKind is left unchanged when a door is
        // removed.
        view.currentRecord.isDoor = isChecked;
    }
}
