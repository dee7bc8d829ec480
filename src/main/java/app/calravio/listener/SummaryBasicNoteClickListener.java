/*
 * Opens the YeSuan note on the held SummaryAndAllLucksView screen when the attached view is
 * clicked.
 */
package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryBasicNoteClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryBasicNoteClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.openYeSuanNote(this.view);
    }
}
