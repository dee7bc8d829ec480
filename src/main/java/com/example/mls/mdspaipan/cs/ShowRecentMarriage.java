/*
 * Fetches a stored recent-marriage analysis from the server and shows it in two text views.
 * onCreate wires the back and note links, then sends one request with a progress dialog, but only
 * when ChartSettings.nameB is "old" and nameIndex is nonzero. onSucceeded parses the inherited
 * responseText and fills both views when r_code is 0; any other code goes to LoginManager and the
 * screen closes. The fetch callbacks forward to the same handlers, so both request paths end the
 * same way.
 */
package com.example.mls.mdspaipan.cs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.calravio.listener.ChartSettings;
import app.settings.LoginManager;
import app.settings.NetworkActivity;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

/**
 * A saved recent-relationship analysis of the old list ("mrecent"): fetched again by its record
 * number and shown with its chart line; the note link explains the peak years.
 */
public class ShowRecentMarriage extends NetworkActivity {
    public TextView bzInfoText;
    public TextView marriageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_recent_marriage);
        bzInfoText = (TextView) findViewById(R.id.analysize_recent_marriage_bz_info);
        marriageText = (TextView) findViewById(R.id.analysize_recent_marriage_tv);
        ((ImageView) findViewById(R.id.analysize_recent_marriage_title_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.analysize_recent_marriage_note_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShowRecentMarriage.this, ShowMostYearNote.class));
            }
        });
        // With any other source, or an index of 0, no request is sent, so neither handler runs and
        // the views keep their layout text.
        if (ChartSettings.nameB.equals("old") && ChartSettings.nameIndex != 0) {
            String params = client.getOldParams(ChartSettings.nameIndex);
            if (params != null) {
                // Request code 0 is the only one sent, and the handlers ignore the code.
                sendRequestWithDialog(0, client.getOldUrl(), params, "正在计算...");
            }
        }
    }

    @Override
    public void onSucceeded(int requestCode) {
        try {
            // A body that is not JSON, or a missing key, throws into the catch, which falls
            // through to finish().
            JSONObject json = new JSONObject(responseText);
            int rCode = json.getInt("r_code");
            if (rCode == 0) {
                bzInfoText.setText(json.getString("bz_info"));
                // The key is read exactly as spelled here; a reply without it throws and closes
                // the screen.
                marriageText.setText(json.getString("recent_marrage"));
                return;
            }
            // Any nonzero r_code reaches the login error handler, and the screen then closes at
            // finish().
            LoginManager.handleLoginError(rCode, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onFailed(int requestCode) {
        // Shows a network-error toast and closes, because a screen with no result has nothing to
        // show.
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFetchSucceeded(int requestCode) {
        // The fetch callbacks reuse the request handlers, so a reply is parsed the same way
        // whichever path delivered it.
        onSucceeded(requestCode);
    }

    @Override
    public void onFetchFailed(int requestCode) {
        onFailed(requestCode);
    }
}
