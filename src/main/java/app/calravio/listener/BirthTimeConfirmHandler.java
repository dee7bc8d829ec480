/*
 * OK-button listener for the birth time confirmation. It copies the form's pendingCount into
 * ChartSettings.birthHour, sets birthHourIndex to 2 and then asks the form for a new result.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.BasicAndBeforeForm;

public class BirthTimeConfirmHandler implements DialogInterface.OnClickListener {
    public final BasicAndBeforeForm form;

    public BirthTimeConfirmHandler(BasicAndBeforeForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicAndBeforeForm form = BirthTimeConfirmHandler.this.form;
        ChartSettings.birthHour = form.pendingCount;
        ChartSettings.birthHourIndex = 2;

        // Runs after the shared settings change, so the request sees the new hour.
        form.requestResult();
    }
}
