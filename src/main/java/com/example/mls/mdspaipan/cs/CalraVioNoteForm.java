/*
 * Shows the analysis notes with a read-confirmation box and a start button whose confirm dialog
 * hands over to CalraVioNoteQueryListener. The reply arrives in onSucceeded, which fills the
 * shared ChartFlags fields with the free offer and the analyses already made. It then opens
 * CalraVioItem and closes this screen. Fetch callbacks go through the same handlers as plain
 * requests.
 */
package com.example.mls.mdspaipan.cs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import a.b.k.AppHelpers;
import app.calravio.listener.CalraVioNoteQueryListener;
import app.calravio.listener.ChartFlags;
import app.settings.LoginManager;
import app.settings.NetworkActivity;

import com.example.mls.mdspaipan.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The analysis notes: the user ticks that they read them, then the analyses of the current chart
 * are asked for (CalraVioNoteQueryListener) and the analysis items open.
 */
public class CalraVioNoteForm extends NetworkActivity {
    /**
     * Kept in step with the read-confirmation box through its change listener.
     */
    public boolean knowChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calra_vio_note_form);
        ((ImageView) findViewById(R.id.calravio_note_title_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((CheckBox) findViewById(R.id.calravio_note_know_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                knowChecked = isChecked;
            }
        });
        ((TextView) findViewById(R.id.calravio_note_start_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CalraVioNoteForm.this).setMessage("开始分析?")
                        .setPositiveButton("确定", new CalraVioNoteQueryListener(CalraVioNoteForm.this))
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    @Override
    public void onSucceeded(int requestCode) {
        try {
            JSONObject json = new JSONObject(responseText);
            int rCode = json.getInt("r_code");
            if (rCode == 0) {
                // the free offer, and the analyses already made for this birth (as ShowCsItemForm)
                ChartFlags.showA = ChartFlags.showB = ChartFlags.showC = ChartFlags.showD = false;
                ChartFlags.showE = json.optBoolean("hasfree");
                JSONArray rows = json.getJSONArray("r_page");
                // Each row can set several flags. When more than one row sets the same flag, the
                // cs_no of the last such row wins.
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    String csNo = row.optString("cs_no");
                    if (row.optInt("b_basic") == 1) { ChartFlags.showA = true; ChartFlags.textF = csNo; }
                    if (row.optInt("b_oneluck") == 1) { ChartFlags.showB = true; ChartFlags.textG = csNo; }
                    if (row.optInt("b_twoyear") == 1) { ChartFlags.showC = true; ChartFlags.textH = csNo; }
                    if (row.optInt("b_space") == 1) { ChartFlags.showD = true; ChartFlags.textI = csNo; }
                }
                startActivity(new Intent(this, CalraVioItem.class));
                finish();
                return;
            }
            // When the login handler takes the code, it has already responded. Otherwise, as after
            // an exception, control falls through to the data error toast.
            if (LoginManager.handleLoginError(rCode, this)) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelpers.showToast(this, "数据错误");
    }

    @Override
    public void onFailed(int requestCode) {
        AppHelpers.showToast(this, "网络异常");
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
        onSucceeded(requestCode);
    }

    @Override
    public void onFetchFailed(int requestCode) {
        onFailed(requestCode);
    }
}
