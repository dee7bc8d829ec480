/*
 * Confirms a pattern change. The selected pattern becomes ChartSettings.lastQuery and fullQuery is
 * set, both before requestLuckData runs so that the request sees them.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.ShowOneLuck2024;

public class ShowOneLuckConfirmListener implements DialogInterface.OnClickListener {
    public final ShowOneLuck2024 luck;

    public ShowOneLuckConfirmListener(ShowOneLuck2024 luck) {
        this.luck = luck;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChartSettings.lastQuery = this.luck.selectedPattern;
        this.luck.fullQuery = true;
        this.luck.requestLuckData();
    }
}
