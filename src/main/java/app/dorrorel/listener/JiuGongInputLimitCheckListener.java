/*
 * Guards nearestDoorCheckBox: a check is undone with a toast when countNearestDoorObjects already
 * reports one or more; otherwise it clears the three mark boxes so all four stay exclusive.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import app.common.ToastHelper;

import com.example.mls.mdspaipan.dorrorel.BzJiuGongInputView;

/**
 * JiuGongInputLimitCheckListener
 * Allows only one object nearest to the door; when checked, unchecks the three mark checkboxes
 */
public class JiuGongInputLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BzJiuGongInputView view;

    public JiuGongInputLimitCheckListener(BzJiuGongInputView view) { this.view = view; }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            // Unlike the door check, no exception is made for the selected cell, so any existing
            // count of one refuses the check.
            if (BzJiuGongInputView.countNearestDoorObjects(view) >= 1) {
                ToastHelper.showToast(view, "最多只能设置一个离门最近的物体");
                view.nearestDoorCheckBox.setChecked(false);
            } else {
                view.firstMarkCheckBox.setChecked(false);
                view.secondMarkCheckBox.setChecked(false);
                view.thirdMarkCheckBox.setChecked(false);
            }
        }
    }
}
