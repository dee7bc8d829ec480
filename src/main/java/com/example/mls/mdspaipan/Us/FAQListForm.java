/*
 * Lists FAQ titles from /bzpp/user/QuerySysFaq with query type=0 and opens FAQShow for a tapped
 * entry. parseItems keeps each entry's numeric id in RecordInfo.kind and its title in
 * RecordInfo.name. createView shows the title, and onItemSelected passes the id as n_id.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.RecordInfo;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FAQListForm extends PagedListActivity {
    @Override
    public ArrayList<Object> parseItems(String str) {
        Log.v("test", "noteInitView:" + str);
        ArrayList<Object> list = new ArrayList<Object>();
        try {
            JSONObject obj = new JSONObject(str);
            int code = obj.getInt("r_code");
            // On a non-zero r_code or any parse error, null is returned instead of a list.
            if (code != 0) {
                LoginManager.handleLoginError(code, this);
                return null;
            }

            JSONArray array = obj.getJSONArray("r_page");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item_obj = (JSONObject)array.get(i);
                RecordInfo info = new RecordInfo();
                info.kind = item_obj.getInt("id");
                info.name = item_obj.getString("title");
                list.add(info);
            }

        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public View createView(Object data, int position) {
        LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.note_list_item, null);
        TextView titleText = (TextView)layout.findViewById(R.id.note_list_item_title_tv);
        TextView timeText = (TextView)layout.findViewById(R.id.note_list_item_time_tv);

        String notetext = ((RecordInfo)data).name;
        // Titles over 20 characters go through StringUtils.ellipsize with 0 and 19 and a "..."
        // suffix.
        if (notetext.length() > 20) {
            notetext = StringUtils.ellipsize(notetext, 0, 19, new StringBuilder(), "...");
        }

        titleText.setText(notetext);

        return layout;
    }

    // 菜单项被点击
    @Override
    public void onItemSelected(Object data, int position) {
        RecordInfo info = (RecordInfo)data;
        Intent intent = new Intent(this, FAQShow.class);
        // FAQShow reads n_id and refuses any value below 0, so the id from the server must be
        // non-negative.
        intent.putExtra("n_id", info.kind);
        startActivity(intent);
    }

    @Override
    public void initViews() {
        titleView.setText("常见问题");

        // These fields feed the PagedListActivity request: the FAQ URL with query type=0 and
        // useRemote set to false.
        this.useRemote = false;
        this.query = "type=0";
        this.apiUrl = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QuerySysFaq");
    }
}
