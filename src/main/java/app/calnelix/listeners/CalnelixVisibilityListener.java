/*
 * Shows or hides twelve views on the form together whenever a checkable button changes state.
 */
package app.calnelix.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.example.mls.mdspaipan.calnelix.CalnelixForm;

// 可见性切换监听器
public class CalnelixVisibilityListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final CalnelixForm form;
    public CalnelixVisibilityListener(CalnelixForm form) {
        this.form = form;
    }
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE, unlike GONE, keeps each hidden view's space, so the surrounding layout does
        // not shift when these views disappear.
        int visibility = isChecked ? View.VISIBLE : View.INVISIBLE;

        // All twelve views get the same value: the ddpZhi fields numbered 0 to 8, then the
        // lowerZhi fields numbered 9 to 11.
        this.form.ddpZhi0View.setVisibility(visibility);
        this.form.ddpZhi1View.setVisibility(visibility);
        this.form.ddpZhi2View.setVisibility(visibility);
        this.form.ddpZhi3View.setVisibility(visibility);
        this.form.ddpZhi4View.setVisibility(visibility);
        this.form.ddpZhi5View.setVisibility(visibility);
        this.form.ddpZhi6View.setVisibility(visibility);
        this.form.ddpZhi7View.setVisibility(visibility);
        this.form.ddpZhi8View.setVisibility(visibility);
        this.form.lowerZhi9View.setVisibility(visibility);
        this.form.lowerZhi10View.setVisibility(visibility);
        this.form.lowerZhi11View.setVisibility(visibility);
    }
}
