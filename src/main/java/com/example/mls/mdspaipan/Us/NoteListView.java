/*
 * Fills the inherited paged list from the server's JSON. parseItems turns each entry into a
 * RecordInfo, createView draws it with a shortened title and a formatted time, and onItemSelected
 * shows the full text in a dialog. initViews sets the title, the query and the URL that the base
 * class uses for its requests.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.RecordInfo;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of the app's notes from the server (the notes that QueryPPShowMsg announces), newest
 * first, with their times. Selecting a row shows the whole note.
 */
public class NoteListView extends PagedListActivity {
    @Override
    public ArrayList<Object> parseItems(String str) {
        ArrayList<Object> list = new ArrayList<Object>();
        try {
            JSONObject obj = new JSONObject(str);
            int code = obj.getInt("r_code");
            // Any nonzero r_code is handed to LoginManager.handleLoginError, and null is returned,
            // as for malformed JSON.
            if (code != 0) {
                LoginManager.handleLoginError(code, this);
                return null;
            }
            JSONArray array = obj.getJSONArray("r_page");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item = (JSONObject) array.get(i);
                RecordInfo info = new RecordInfo();
                // RecordInfo fields are reused here: kind holds the note id, name the note text
                // n_c, and time the millisecond value n_time, or 0 when it is absent.
                info.kind = item.getInt("id");
                info.name = item.getString("n_c");
                info.time = item.optLong("n_time", 0);
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public View createView(Object data, int position) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.note_list_item, null);
        TextView titleText = (TextView) layout.findViewById(R.id.note_list_item_title_tv);
        TextView timeText = (TextView) layout.findViewById(R.id.note_list_item_time_tv);
        RecordInfo info = (RecordInfo) data;
        String text = info.name;
        // Texts longer than 20 characters are shortened for the row only; the dialog still shows
        // the whole text.
        if (text.length() > 20) {
            text = StringUtils.ellipsize(text, 0, 19, new StringBuilder(), "...");
        }
        titleText.setText(text);
        // A time of 0, which means n_time was missing, leaves the time view empty.
        if (info.time > 0) {
            // The date is formatted in the device's default time zone.
            timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(info.time)));
        }
        return layout;
    }

    @Override
    public void onItemSelected(Object data, int position) {
        new AlertDialog.Builder(this).setMessage(((RecordInfo) data).name)
                .setPositiveButton("确定", null).create().show();
    }

    @Override
    public void initViews() {
        titleView.setText("笔记");
        this.useRemote = false;
        this.query = "d_id=123";
        this.apiUrl = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QueryPPMsgList");
    }
}
