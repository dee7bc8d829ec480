/*
 * Opens the birth-time dialog on the held SummaryAndAllLucksView screen when the attached view is
 * clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryCommandClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryCommandClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.showBirthTimeDialog(this.view);
    }
}
