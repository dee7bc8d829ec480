/*
 * Passes each click to static FeiXingForm.refresh with the stored form; the clicked view is
 * ignored.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingFormClickListener implements View.OnClickListener {
    public final FeiXingForm form;
    public FeiXingFormClickListener(FeiXingForm form) { this.form = form; }
    @Override public void onClick(View v) { FeiXingForm.refresh(this.form); }
}
