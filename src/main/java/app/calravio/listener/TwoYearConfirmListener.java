/*
 * Confirm button handler that copies selectedPattern into the shared ChartSettings.lastQuery and
 * sets needsRequery, both before requestData is called.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowTwoYear2024;

public class TwoYearConfirmListener implements DialogInterface.OnClickListener {
    public final ShowTwoYear2024 year;

    public TwoYearConfirmListener(ShowTwoYear2024 shower) {
        this.year = shower;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ChartSettings.lastQuery = year.selectedPattern;
        year.needsRequery = true;
        year.requestData();
    }
}
