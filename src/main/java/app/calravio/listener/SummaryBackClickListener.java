/*
 * Closes the held SummaryAndAllLucksView screen through its static closeView helper when the
 * attached view is clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryBackClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryBackClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.closeView(this.view);
    }
}
