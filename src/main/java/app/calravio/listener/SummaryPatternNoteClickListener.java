/*
 * Opens the QiHua note on the held SummaryAndAllLucksView screen when the attached view is
 * clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryPatternNoteClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryPatternNoteClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.openQiHuaNote(this.view);
    }
}
