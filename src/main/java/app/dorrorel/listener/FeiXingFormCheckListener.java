/*
 * Calls static FeiXingForm.applyXiaFilter on the stored form whenever the button changes state;
 * the new checked value is not passed along, so the call carries no state from here.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingFormCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FeiXingForm form;
    public FeiXingFormCheckListener(FeiXingForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) { FeiXingForm.applyXiaFilter(this.form); }
}
