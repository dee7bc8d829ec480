/*
 * Click handler that passes its bound FeiXingForm to FeiXingForm.close on every click, ignoring
 * the clicked view.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingSecondaryListener implements View.OnClickListener {

    public final FeiXingForm form;

    public FeiXingSecondaryListener(FeiXingForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        FeiXingForm.close(form);
    }
}
