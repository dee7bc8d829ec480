/*
 * Dialog button handler that calls SelfOpForm.clearCacheAndExit on the held form, whatever button
 * index is reported.
 */
package app.calendar;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.SelfOpForm;

public class SelfOpConfirmListener implements DialogInterface.OnClickListener {

    public final SelfOpForm form;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelfOpForm.clearCacheAndExit(form);
    }

    public SelfOpConfirmListener(SelfOpForm form) {
        super();
        this.form = form;
    }
}
