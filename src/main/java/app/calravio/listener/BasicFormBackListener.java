/*
 * Dialog button handler that copies the form's pendingPattern into the shared
 * ChartSettings.lastQuery and then calls requestResult on the form, so the request starts with
 * that value already set; whichButton is ignored.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BasicFormBackListener implements DialogInterface.OnClickListener {
    public final BasicAndBeforeForm form;

    public BasicFormBackListener(BasicAndBeforeForm sh) {
        this.form = sh;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ChartSettings.lastQuery = form.pendingPattern;
        form.requestResult();
    }
}
