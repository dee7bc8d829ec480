package com.example.mls.mdspaipan.cg;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ZodiacSettings;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;

/**
 * The hidden stems (藏干) of the chart now shown: for each pillar's branch, its stems as the
 * settings give them (custom ones when set, else the defaults) with each stem's ten god to the
 * day stem.
 */
public class CgShowView extends Activity {

    public TextView contentText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cg_show_view);
        contentText = (TextView) findViewById(R.id.cg_show_view_content_tv);
        ImageView back = (ImageView) findViewById(R.id.cg_show_view_title_back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads the slots before describe() runs, since describe() reads them through slotsFor.
        ZodiacSettings.loadSlots(this);
        contentText.setText(describe());
    }

    /** One line a pillar: name, branch, then each hidden stem with its ten god. */
    public static String describe() {
        String[] labels = {"年柱", "月柱", "日柱", "时柱"};
        String[] pillars = {ChartSettings.yearPillar, ChartSettings.monthPillar, ChartSettings.dayPillar, ChartSettings.hourPillar};
        // The day stem is the first character of the day pillar, e.g. "甲" from "甲子". It is "" when
        // the day pillar is missing or empty, and tenGod is still called with it.
        String dayStem = ChartSettings.dayPillar != null && ChartSettings.dayPillar.length() >= 1
                ? ChartSettings.dayPillar.substring(0, 1) : "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pillars.length; i++) {
            // A pillar that is null or shorter than two characters gets no line at all.
            if (pillars[i] == null || pillars[i].length() < 2) continue;
            String branch = pillars[i].substring(1, 2);
            text.append(labels[i]).append(' ').append(pillars[i]).append(": ");
            for (String stem : ZodiacSettings.slotsFor(branch)) {
                // Slots holding "0" are left out of the line.
                if (stem.equals("0")) continue;
                text.append(stem).append('(').append(GanZhiTables.tenGod(dayStem, stem)).append(") ");
            }
            text.append('\n');
        }
        return text.toString();
    }
}
