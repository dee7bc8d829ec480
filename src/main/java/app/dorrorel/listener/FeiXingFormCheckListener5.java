/*
 * Any state change calls FeiXingForm.applyTiFilter on the stored form, unlike the other four check
 * listeners, which call applyXiaFilter; the checked value is not passed.
 */
package app.dorrorel.listener;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingFormCheckListener5 implements CompoundButton.OnCheckedChangeListener {
    public final FeiXingForm form;
    public FeiXingFormCheckListener5(FeiXingForm form) { this.form = form; }
    @Override public void onCheckedChanged(CompoundButton b, boolean checked) { FeiXingForm.applyTiFilter(this.form); }
}
