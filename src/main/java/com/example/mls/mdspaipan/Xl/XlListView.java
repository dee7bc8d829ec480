/*
 * Lists entries in two levels on top of PagedListActivity, with static AppState fields carrying
 * state from one instance to the next. AppState.birthDay selects the level, birthYear holds the
 * parent id for a sublist and birthMonth holds the id for the document screen. initViews picks the
 * endpoint and query, and parseItems turns each JSON page into PanelState items. createView
 * renders one row, and onItemSelected opens either another XlListView or ShowSingleXlDoc.
 */
package com.example.mls.mdspaipan.Xl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.settings2.AppState;
import app.settings2.PanelState;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XlListView extends PagedListActivity {

    @Override
    public void initViews() {
        String st = "心灵驿站";
        if (AppState.birthDay > 0) {
            st = AppState.lastQuery;
        }
        titleView.setText(st);
        useRemote = false;
        // birthDay 0 loads the top-level list with an empty query; any positive value loads the
        // children of birthYear, e.g. parent 7 sends xl_title_p=7.
        if (AppState.birthDay == 0) {

            this.query = "";
            apiUrl = client.baseUrl + "/xl/QueryXlList";
        }
        if (AppState.birthDay > 0) {
            int adpId = AppState.birthYear;
            this.query = "xl_title_p=" + adpId;
            apiUrl = client.baseUrl + "/xl/QuerySubList";
        }
    }

    @Override
    public void onItemSelected(Object item, int position) {
        PanelState ps = (PanelState) item;
        AppState.lastQuery = ps.label;
        // xl_f, stored in height, decides the target: 1 opens a nested list, 0 opens a document,
        // and any other value does nothing. AppState is written before startActivity so the new
        // screen can read it during its own setup.
        if (ps.height == 1) {

            Intent i = new Intent(this, XlListView.class);
            AppState.birthDay = 1;
            AppState.birthYear = ps.width;
            startActivity(i);
        }
        if (ps.height == 0) {
            Intent i = new Intent(this, ShowSingleXlDoc.class);
            AppState.birthMonth = ps.width;//记录id
            startActivity(i);
        }
    }

    @Override
    public ArrayList<Object> parseItems(String json) {
        JSONObject jo = null;
        int rcode;
        ArrayList<Object> bas = new ArrayList<Object>();
        Object obj;
        try {

            jo = new JSONObject(json);
            rcode = jo.getInt("r_code");
            if (rcode != 0) {
                // On a nonzero r_code, or on any exception while parsing, the method returns null
                // instead of a list.
                LoginManager.handleLoginError(rcode, this);
                bas = null;


            } else {
                JSONArray ja = jo.getJSONArray("r_page");
                for (int i = 0; i < ja.length(); i++) {
                    PanelState ps = new PanelState();
                    jo = (JSONObject) ja.get(i);

                    ps.width = jo.getInt("id");
                    // The value is discarded, but getInt still throws if the key is missing, so
                    // one such item turns the whole page into null.
                    jo.getInt("xl_title_p");
                    ps.height = jo.getInt("xl_f");
                    ps.label = jo.getString("xl_title");
                    obj = ps;
                    bas.add(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bas = null;
        }
        return bas;
    }

    @Override
    public View createView(Object obj, int position) {
        PanelState ps = (PanelState) obj;
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.lx_item, null);
        TextView tv = (TextView) ll.findViewById(R.id.lx_list_item_tv);
        String label = ps.label;
        // A label over 20 characters is cut to its first 19 plus an ellipsis, e.g. 25 characters
        // become 22.
        if (label.length() > 20) {
            label = label.substring(0, 19) + "...";
        }
        tv.setText(label);
        return ll;
    }


}
