/*
 * Click handler that passes its bound FeiXingForm to FeiXingForm.openWnl, whichever view was
 * clicked.
 */
package app.dorrorel.listener;

import android.view.View;

import com.example.mls.mdspaipan.dorrorel.FeiXingForm;

public class FeiXingPrimaryListener implements View.OnClickListener {

    public final FeiXingForm form;

    public FeiXingPrimaryListener(FeiXingForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        FeiXingForm.openWnl(form);
    }
}
