/*
 * Copies the button's checked state into the form's showFacing flag and shows or hides zuoxiangTv
 * to match, so the flag and the view stay in step. Unchecking also resets the text of
 * zuoxiangArrowTv; checking leaves that text as it was.
 */
package app.dorrorel.listener;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.mls.mdspaipan.dorrorel.CompassForm;

/** CompassFormCheckedVisibilityListener — sitting visibility toggle ({@code this.form.showFacing}). */
public class CompassFormCheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final CompassForm form;
    public CompassFormCheckedVisibilityListener(CompassForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) {
        this.form.showFacing = checked;
        TextView target;
        int visibility;
        if (!checked) {
            this.form.zuoxiangArrowTv.setText("指向所量方向");
            target = this.form.zuoxiangTv;
            // INVISIBLE rather than GONE keeps the view's space, so hiding it does not shift the
            // views around it.
            visibility = View.INVISIBLE;
        } else {
            target = this.form.zuoxiangTv;
            visibility = View.VISIBLE;
        }
        target.setVisibility(visibility);
    }
}
