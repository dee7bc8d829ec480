/*
 * Shows the signed-in user's past practice answers as a list, by overriding the hooks of
 * PagedListActivity. initViews points the base class at the QueryPracticeHistory endpoint with a
 * query built from LoginManager.mobile. parseItems turns each response into PracticeItem objects,
 * returning null for any failure. createView renders one item per row, and onItemSelected opens
 * PracticeShow for the tapped practice.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.main.core.common.ui.PracticeItem;

import com.example.mls.mdspaipan.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module:   PracticeHistory.java
 * <p>
 * 练习历史
 */
public class PracticeHistory extends PagedListActivity {

    @Override
    public void initViews() {
        this.titleView.setText("练习记录");
        this.useRemote = false;
        // The query has no encoding step, so the mobile value is appended exactly as LoginManager
        // holds it.
        this.query = "u_id=" + LoginManager.mobile;

        ApiClient client = this.client;
        this.apiUrl = client.baseUrl + "/bzpp/user/QueryPracticeHistory";
    }

    @Override
    public ArrayList<Object> parseItems(String resultData) {
        Log.v("test", "initViewByString:" + resultData);

        ArrayList<Object> items = new ArrayList<Object>();
        try {
            JSONObject resultJson = new JSONObject(resultData);
            // A missing or non-integer r_code throws here and ends in the catch below, so the
            // caller gets null rather than a partial list.
            int rCode = resultJson.getInt("r_code");

            if (rCode == 0) {
                JSONArray list = resultJson.getJSONArray("r_page");
                int size = list.length();

                for (int i = 0; i < size; i++) {
                    // The cast assumes every r_page element is an object; any other element throws
                    // ClassCastException, which the generic catch also turns into null.
                    JSONObject objJson = (JSONObject) list.get(i);

                    PracticeItem item = new PracticeItem();
                    item.id = objJson.getInt("p_id");
                    item.title = objJson.getString("p_title");
                    item.bz = objJson.getString("p_bz");
                    // u_a_t is read as epoch milliseconds, because createView passes it straight
                    // to new Date(long).
                    item.answerTime = objJson.getLong("u_a_t");

                    items.add(item);
                }
            }
            else
            {
                // 错误
                LoginManager.handleLoginError(rCode, this);
                // Null marks a failed load, while an empty list means r_code was 0 with no
                // records; callers can tell these two cases apart.
                items = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            items = null;
        }

        return items;
    }

    @Override
    public View createView(Object data, int position) {

        LinearLayout rootView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.practice_list_item, null);

        TextView titleTv = rootView.findViewById(R.id.practice_list_item_title_tv);
        TextView bzTv = rootView.findViewById(R.id.practice_list_item_bz_tv);
        TextView timeTv = rootView.findViewById(R.id.practice_list_item_time_tv);
        TextView stateTv = rootView.findViewById(R.id.practice_list_item_state_tv);

        PracticeItem item = (PracticeItem) data;
        String title = item.title;

        // Titles longer than 10 characters are cut. For example, a 12-character title keeps its
        // first 10 characters plus "...", giving 13 characters on screen.
        if (title.length() > 10) {
            title = title.substring(0, 10);
            title += "...";
        }

        titleTv.setText(title);
        bzTv.setText(item.bz);

        String beginString = "练习时间:";
        Date startTime = new Date(item.answerTime);
        // The formatter uses the device's default time zone, so the same u_a_t can show different
        // clock times on different devices.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = beginString + dateFormat.format(startTime);

        // Only flag 1 changes the state label. For any other flag value the label keeps whatever
        // text the layout gives it.
        if ( item.flag == 1) {
            stateTv.setText("答题中");
        }

        timeTv.setText(timeString);

        return rootView;
    }

    @Override
    public void onItemSelected(Object data, int position) {
        final int practiceId = ((PracticeItem) data).id;

        Intent intent = new Intent(this, PracticeShow.class);
        // PracticeShow receives only the practice id here, under the "p_id" extra, with no "u_id"
        // extra.
        intent.putExtra("p_id", practiceId);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
