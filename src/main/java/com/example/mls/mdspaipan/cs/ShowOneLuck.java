/*
 * Shows a detailed reading for one luck period. onCreate picks a data source from
 * ChartSettings.nameB (old, gm or sample) and starts one request tagged with requestCode3, keeping
 * the content container invisible in the meantime. Both completion callbacks pass the reply
 * through parseResponse, which fills bzInfo and luckData. On success showResult fills the text
 * views and reveals the container; on a parse, r_code or network failure the screen finishes.
 */
package com.example.mls.mdspaipan.cs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.LuckInfo;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class ShowOneLuck extends NetworkActivity {

    public LinearLayout containerLayout;

    /**
     * Holds the parsed text sections; its fields are overwritten on each successful parse.
     */
    public LuckInfo luckData = new LuckInfo();

    public String bzInfo = "";

    public TextView bzInfoText;
    public TextView luckInfoText;

    public LinearLayout summaryLayout;
    public LinearLayout xiLayout;
    public LinearLayout xiongLayout;
    public LinearLayout healthLayout;
    public LinearLayout liuqinLayout;
    public LinearLayout marriageLayout;
    public LinearLayout actionLayout;

    public TextView summaryText;
    public TextView xiText;
    public TextView xiongText;
    public TextView healthText;
    public TextView liuqinText;
    public TextView marriageText;
    public TextView actionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_one_luck);

        bzInfoText = (TextView) findViewById(R.id.analysize_one_luck_bz_info);
        luckInfoText = (TextView) findViewById(R.id.analysize_one_luck_luck_info);

        summaryLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_summary_ll);
        xiLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_xi_ll);
        xiongLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_xiong_ll);
        healthLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_health_ll);
        liuqinLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_liuqin_ll);
        marriageLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_marriage_ll);
        actionLayout = (LinearLayout) findViewById(R.id.analysize_one_luck_action_ll);

        summaryText = (TextView) findViewById(R.id.analysize_one_luck_summary);
        xiText = (TextView) findViewById(R.id.analysize_one_luck_xi);
        xiongText = (TextView) findViewById(R.id.analysize_one_luck_xiong);
        healthText = (TextView) findViewById(R.id.analysize_one_luck_health);
        liuqinText = (TextView) findViewById(R.id.analysize_one_luck_liuqin);
        marriageText = (TextView) findViewById(R.id.analysize_one_luck_marriage);
        actionText = (TextView) findViewById(R.id.analysize_one_luck_action);

        containerLayout = (LinearLayout) findViewById(R.id.cs_show_one_luck_ll);

        // The back image closes the screen through closeLuck.
        ImageView backImage = (ImageView) findViewById(R.id.analysize_two_year_title_back_iv);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLuck(ShowOneLuck.this);
            }
        });

        // For old, a request is sent only when nameIndex is non-zero and the client returns
        // params. Otherwise nothing is sent and the container stays invisible.
        if(ChartSettings.nameB.equals("old")) {
            if (ChartSettings.nameIndex != 0) {
                String url = client.getOldUrl();
                String params = client.getOldParams(ChartSettings.nameIndex);
                if (params != null) {
                    sendRequestWithDialog(requestCode3, url, params, "正在计算...");
                }
            }
        }

        // For gm, the record number comes from ChartSettings.nameA and is sent as cs_no, with the
        // logged-in mobile as u_id.
        if(ChartSettings.nameB.equals("gm")) {
            String url = client.baseUrl + "/calravio/OneLuck";

            String userString = LoginManager.mobile;
            String paramString = "u_id=" + userString + "&cs_no=" + ChartSettings.nameA;
            sendRequestWithDialog(requestCode3, url, paramString, "正在计算...");
        }

        // For sample, a plain fetch of sample 2 is made; it returns through onFetchSucceeded
        // rather than onSucceeded.
        if(ChartSettings.nameB.equals("sample")) {
            String url = client.getSampleUrl(2);
            fetchString(requestCode3, url, "正在加载...");
            Log.v("test", "show_style_sample" + url);
        }

        // Kept hidden until showResult, so the half-filled layout is not seen while the request
        // runs.
        containerLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == requestCode3) {
            if (parseResponse(responseText)) {
                showResult();
            } else {
                finish();
            }
        }
    }

    /**
     * A failed sample fetch leaves the screen open with its content still hidden.
     */
    @Override
    public void onFetchFailed(int requestCode) {

    }

    @Override
    public void onSucceeded(int requestCode) {
        if (requestCode == requestCode3) {
            if (parseResponse(responseText)) {
                showResult();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // A failed request shows a toast and closes the screen.
        if (requestCode == requestCode3) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returns true only when r_code is 0 and every expected key is present; getString and getInt
     * throw on a missing key, and that exception is caught and turned into false. A non-zero
     * r_code is passed to LoginManager.handleLoginError before returning.
     */
    public final boolean parseResponse(String s) {
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(s);
            int errorCode = jsonResult.getInt("r_code");
            if (errorCode != 0) {
                LoginManager.handleLoginError(errorCode, this);
                return false;
            }

            bzInfo = jsonResult.getString("bz_info");
            // Texts are trimmed so that whitespace-only text counts as empty and its section gets
            // hidden by showResult.
            luckData.luckNameInfo = jsonResult.getString("luck_name_info").trim();
            // A missing or non-numeric luck_xj makes the whole parse fail.
            luckData.luckXj = jsonResult.getInt("luck_xj");

            luckData.luckSummary = jsonResult.getString("luck_summary").trim();
            luckData.luckXi = jsonResult.getString("luck_xi").trim();
            luckData.luckXiong = jsonResult.getString("luck_xiong").trim();
            luckData.luckHealth = jsonResult.getString("luck_health").trim();
            luckData.luckLiuqin = jsonResult.getString("luck_liuqin").trim();
            luckData.luckMarriage = jsonResult.getString("luck_marriage").trim();
            luckData.luckAction = jsonResult.getString("luck_action").trim();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void closeLuck(ShowOneLuck element)
    {
        element.finish();
    }

    /**
     * Each section's text is set before its length check, and a section is hidden when its text is
     * empty. Nothing here makes a hidden section visible again.
     */
    public final void showResult() {
        containerLayout.setVisibility(View.VISIBLE);

        bzInfoText.setText(bzInfo);

        // The period line is the server's name info followed by two fixed sentences, the second
        // noting a possible one to two year drift at the period's edges.
        StringBuilder sb = new StringBuilder();
        sb.append(luckData.luckNameInfo);
        sb.append("，此阶段的整体情况分析如下。");

        sb.append("\n注：受流年影响，此阶段运势跨度前后可能会有1-2年的误差。");

        luckInfoText.setText(sb.toString());
        summaryText.setText(luckData.luckSummary);
        if (luckData.luckSummary.length() < 1) {
            summaryLayout.setVisibility(View.GONE);
        }

        xiText.setText(luckData.luckXi);
        if (luckData.luckXi.length() < 1) {
            xiLayout.setVisibility(View.GONE);
        }

        xiongText.setText(luckData.luckXiong);
        if (luckData.luckXiong.length() < 1) {
            xiongLayout.setVisibility(View.GONE);
        }

        healthText.setText(luckData.luckHealth);
        if (luckData.luckHealth.length() < 1) {
            healthLayout.setVisibility(View.GONE);
        }

        liuqinText.setText(luckData.luckLiuqin);
        if (luckData.luckLiuqin.length() < 1) {
            liuqinLayout.setVisibility(View.GONE);
        }

        marriageText.setText(luckData.luckMarriage);
        if (luckData.luckMarriage.length() < 1) {
            marriageLayout.setVisibility(View.GONE);
        }

        actionText.setText(luckData.luckAction);
        if (luckData.luckAction.length() < 1) {
            actionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Tags every request from this screen. As a field initializer, it is already 2 when onCreate
     * runs.
     */
    public int requestCode3 = 2;
}
