/*
 * Keeps the form's showSide flag equal to the button's checked state and shows jiugongxiangTv only
 * while checked; INVISIBLE keeps its layout space, so hiding it does not move neighbouring views.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormIndicatorVisibilityListener — side visibility ({@code this.form.showSide}). */
public class CompassFormIndicatorVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassFormIndicatorVisibilityListener(CompassForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) {
        this.form.showSide = checked;
        this.form.jiugongxiangTv.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }
}
