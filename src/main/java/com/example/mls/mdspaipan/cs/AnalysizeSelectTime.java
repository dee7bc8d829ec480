/*
 * Lets the user pick one of thirteen hour ranges from a dialog. On confirm it writes the chosen
 * hour into the shared ChartSettings fields, reopens AnalysizeShowForm and closes itself. The
 * dialog hands the picked index to TimeSelectDialogHandler, and confirmTime then relies on the
 * hour and confirmed fields of this activity.
 */
package com.example.mls.mdspaipan.cs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.calravio.listener.ChartSettings;
import app.calravio.listener.TimeSelectDialogHandler;

import com.example.mls.mdspaipan.R;

/**
 * Picks another birth hour for the analysis of AnalysizeShowForm; on confirm that screen opens
 * again in "gm_st" mode, which sends the chosen hour (colorE) and minute (colorF).
 */
public class AnalysizeSelectTime extends Activity {
    public TextView timeText;
    public TextView label;
    /** Index-aligned with the hours that TimeSelectDialogHandler sets. */
    public String[] timeOptions = {"子(23-1时)", "丑(1-3时)", "寅(3-5时)", "卯(5-7时)", "辰(7-9时)", "巳(9-11时)",
            "午(11-13时)", "未(13-15时)", "申(15-17时)", "酉(17-19时)", "戌(19-21时)", "亥(21-23时)", "子(23-24时)"};
    /**
     * Stays 0 until a time is picked. confirmTime refuses while confirmed is 0, so this default is
     * never sent on its own.
     */
    public int hour = 0;
    /** 1 once a time has been picked. */
    public int confirmed = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysize_select_time);
        timeText = (TextView) findViewById(R.id.analysize_select_time_tv);
        label = (TextView) findViewById(R.id.analysize_select_time_label_tv);
        ImageView back = (ImageView) findViewById(R.id.analysize_select_time_title_back_iv);
        TextView ok = (TextView) findViewById(R.id.analysize_select_time_ok_tv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AnalysizeSelectTime.this).setTitle("请选择时辰")
                        .setItems(timeOptions, new TimeSelectDialogHandler(AnalysizeSelectTime.this))
                        .setNegativeButton("取消", null).show();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTime(AnalysizeSelectTime.this);
            }
        });
    }

    public static void confirmTime(AnalysizeSelectTime form) {
        if (form.confirmed == 0) {
            Toast.makeText(form, "请选择时辰", Toast.LENGTH_SHORT).show();
            return;
        }
        // The static fields are set before startActivity so the new AnalysizeShowForm sees the
        // hour, a minute of 0 and the gm_st mode.
        ChartSettings.colorE = form.hour;
        ChartSettings.colorF = 0;
        ChartSettings.nameB = "gm_st";
        form.startActivity(new Intent(form, AnalysizeShowForm.class));
        form.finish();
    }
}
