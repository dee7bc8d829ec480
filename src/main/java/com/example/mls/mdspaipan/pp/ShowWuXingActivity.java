/*
 * Shows a chart that BaziChart builds from the four pillars held in TimeSettings. The four stems
 * appear on one line and the four branches below them, followed by each result's score with its
 * rounded share of the total.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtils;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners.BaziChart;
import app.ui.listeners.Candidate;

import com.example.mls.mdspaipan.R;

public class ShowWuXingActivity extends Activity {

	public BaziChart wuXingStats = null;
	public TextView baseText= null;
	public TextView strengthText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_wu_xing);

		ImageView backIcon = (ImageView) findViewById(R.id.about_title_back_iv);

		backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		wuXingStats = new BaziChart(TimeSettings.yearPillar,
				TimeSettings.monthPillar,
				TimeSettings.dayPillar,
				TimeSettings.hourPillar);

		baseText = (TextView) findViewById(R.id.show_bz_fx_bz_tv);
		strengthText = (TextView) findViewById(R.id.show_bz_fx_wx_strength_tv);

		// stems on the first line, branches on the second
		String bz = "  " + wuXingStats.yearStem.stem + "    " + wuXingStats.monthStem.stem
		+ "    " + wuXingStats.dayStem.stem + "    " + wuXingStats.hourStem.stem;
		bz = StringUtils.concat(bz,"\n");
		bz = StringUtils.appendLabel(bz,"  ").append(wuXingStats.yearBranch.name).append("    ")
				.append(wuXingStats.monthBranch.name).append("    ")
				.append(wuXingStats.dayBranch.name).append("    ")
				.append(wuXingStats.hourBranch.name).toString();
		bz = StringUtils.concat(bz,"\n");

		baseText.setText(bz);

		// Shares are computed only when the total is positive, which avoids dividing by zero;
		// otherwise the strength text keeps whatever the layout set.
		int totalScore = 0;
		for (int i = 0; i < wuXingStats.results.size(); i++) {
			totalScore += wuXingStats.results.get(i).score;
		}

		if (totalScore > 0) {
			String text = "\n";
			for (int i = 0; i < wuXingStats.results.size(); i++) {
				Candidate word = wuXingStats.results.get(i);
				// With scores 30, 20 and 50 the total is 100 and the shares are 30%, 20% and 50%.
				// With scores 1, 1 and 1 each rounds to 33%, so the shares need not add up to 100.
				int percentage = (int)Math.round(word.score * 100.0 / totalScore);
				text = StringUtils.appendLabel(text,"   ").append(word.word).append(" : ").append(word.score)
						.append("分,  约占").append(percentage).append("%\n\n").toString();
			}
			strengthText.setText(text);
		}
	}
}
