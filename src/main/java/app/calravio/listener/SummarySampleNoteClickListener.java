/*
 * Opens the Huiyuan note on the held SummaryAndAllLucksView screen when the attached view is
 * clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummarySampleNoteClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummarySampleNoteClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.openHuiyuanNote(this.view);
    }
}
