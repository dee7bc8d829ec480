/*
 * Confirm button handler that passes its view to the static
 * SummaryAndAllLucksView.applyBirthTimeAndQuery; whichButton is not used.
 */
package app.calravio.listener;

import android.content.DialogInterface;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryRefreshListener implements DialogInterface.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryRefreshListener(SummaryAndAllLucksView sh) {
        this.view = sh;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        SummaryAndAllLucksView.applyBirthTimeAndQuery(view);
    }
}
