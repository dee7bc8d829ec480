/*
 * Shows the text of one entry fetched from the server. onCreate sets the title from
 * AppState.lastQuery, builds the QuerySingleXl URL from ApiClient.serverMode and posts xl_id taken
 * from AppState.birthMonth, which XlListView sets just before starting this screen. The
 * NetworkActivity base then reports the outcome through onSucceeded or onFailed with the request
 * id. onSucceeded parses responseText and puts xl_content into contentView.
 */
package com.example.mls.mdspaipan.Xl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.NetworkActivity;
import app.settings2.AppState;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class ShowSingleXlDoc extends NetworkActivity {

    public TextView contentView;
    /**
     * Id sent with the single request; onSucceeded ignores callbacks that carry any other id.
     */
    public int requestId=1;
    public static void closeActivity(ShowSingleXlDoc a) {
        a.finish();
    }
    @Override
    public void onFetchFailed(int requestId) {

    }

    @Override
    public void onFetchSucceeded(int requestId) {

    }

    @Override
    public void onSucceeded(int requestId) {
        if (requestId == this.requestId) {
            try {
                JSONObject jo = new JSONObject(this.responseText);
                int rcode = jo.getInt("r_code");
                // A nonzero r_code shows only a toast, so the content view keeps whatever text it
                // had before.
                if (rcode != 0) {
                    Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                String c=jo.getString("xl_content");
                contentView.setText(c);
            } catch (Exception e) {
                // Malformed JSON or a missing key is only logged, and the content stays empty.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int requestId) {
        Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_single_xl_doc);
        ImageView backImg = (ImageView) findViewById(R.id.activity_show_single_xl_back_iv);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(ShowSingleXlDoc.this);
            }
        });
        contentView = (TextView) findViewById(R.id.activity_show_single_xl_doc_tv);
        TextView hdView = (TextView) findViewById(R.id.single_xl_title_tv);
        hdView.setText(AppState.lastQuery);
        String ul;
        if (ApiClient.serverMode == 1) {
            ul = "http://203.0.113.10";
        } else {
            ul = "http://www.app-server.example";
        }
        ul = ul + "/xl/QuerySingleXl";
        String cs = "xl_id=" + AppState.birthMonth;
        sendRequestWithDialog(requestId, ul, cs, "正在加载");
    }
}
