package com.example.mls.mdspaipan.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box whose state can be set with or without its change being animated.
 */
public class DongHuaCheckBox extends CheckBox {
    public DongHuaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When animate is false, jumpDrawablesToCurrentState skips the transition, so the box shows
     * its new state at once. The change is applied through setChecked either way.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
