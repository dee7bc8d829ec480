package app.calravio.listener;

import android.view.View;

import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;

public class SummaryMClickListener implements View.OnClickListener {
    public final SummaryAndAllLucksView view;

    public SummaryMClickListener(SummaryAndAllLucksView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SummaryAndAllLucksView.closeView(this.view);
    }
}
