package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryQClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryQClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.openHuiyuanNote(this.view);
    }
}
