/*
 * Checked-state listener that reruns FeiXingForm.applyTiFilter on its bound form on every toggle.
 * It ignores which button fired and whether that button is now on or off.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FeiXingForm form;

    public FeiXingCheckListener(FeiXingForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FeiXingForm.applyTiFilter(form);
    }
}
