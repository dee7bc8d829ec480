/*
 * Behaves exactly like FeiXingFormCheckListener: any state change calls FeiXingForm.applyXiaFilter
 * on the stored form, without passing the checked value.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingFormCheckListener4 implements CompoundButton.OnCheckedChangeListener {
    public final FeiXingForm form;
    public FeiXingFormCheckListener4(FeiXingForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) { FeiXingForm.applyXiaFilter(this.form); }
}
