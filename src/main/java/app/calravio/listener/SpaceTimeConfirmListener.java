/*
 * Confirm button handler that copies selectedHour into ChartSettings.birthHour, sets
 * birthHourIndex to 2, clears lastQuery and sets useLoginInfo, all before queryData is called.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.Showspace2024;

public class SpaceTimeConfirmListener implements DialogInterface.OnClickListener {
    public final Showspace2024 space;

    public SpaceTimeConfirmListener(Showspace2024 show) {
        this.space = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ChartSettings.birthHour = space.selectedHour;
        ChartSettings.birthHourIndex = 2;
        ChartSettings.lastQuery = "";
        space.useLoginInfo = true;
        space.queryData();
    }
}
