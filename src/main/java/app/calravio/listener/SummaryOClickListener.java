package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryOClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryOClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.openCalraVioNote(this.view);
    }
}
