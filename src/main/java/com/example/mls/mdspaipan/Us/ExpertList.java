/*
 * Lists recommended authors from /bzpp/user/QueryTjAuthor and opens an author's article list on
 * tap. parseItems stores each author's u_name, u_id and u_p_id in a ParamHolder as name, value and
 * remark. createView shows the name, and onItemSelected hands those three back as Intent extras to
 * ExpertArticList.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.ParamHolder;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertList extends PagedListActivity
{
    @Override
    public ArrayList<Object> parseItems(String str)
    {
        Log.v("test", "getListByJsonString:" + str);
        ArrayList<Object> list = new ArrayList<Object>();
        try
        {
            JSONObject obj = new JSONObject(str);
            int code = obj.getInt("r_code");
            // A non-zero r_code is handed to LoginManager.handleLoginError and null is returned
            // instead of a list; a parse error also returns null.
            if (code != 0)
            {
                LoginManager.handleLoginError(code, this);
                return null;
            }

            JSONArray array = obj.getJSONArray("r_page");
            for (int i = 0; i < array.length(); ++i)
            {
                JSONObject item_obj = (JSONObject)array.get(i);
                ParamHolder item = new ParamHolder();
                item.name = item_obj.getString("u_name");
                item.value = item_obj.getString("u_id");
                item.remark = item_obj.getString("u_p_id");
                list.add(item);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public View createView(Object data, int position) {
        LinearLayout layout = (LinearLayout)this.getLayoutInflater().inflate(R.layout.expert_list_item, null);

        TextView nameText = (TextView)layout.findViewById(R.id.expert_list_item_name_tv);
        ParamHolder param = (ParamHolder)data;

        String name = param.name;

        // Names over 10 characters go through StringUtils.ellipsize with 0 and 10 and a "..."
        // suffix.
        if (name.length() > 10) {
            name = StringUtils.ellipsize(name, 0, 10, new StringBuilder(), "...");
        }

        nameText.setText(name);
        return layout;
    }

    // 菜单项被点击
    @Override
    public void onItemSelected(Object data, int position) {
        // The extra names match what ExpertArticList.initViews reads, and it rejects an empty u_id
        // or u_name.
        ParamHolder param = (ParamHolder)data;
        Intent intent = new Intent(this, ExpertArticList.class);
        intent.putExtra("u_id", param.value);
        intent.putExtra("u_name", param.name);
        intent.putExtra("u_p_id", param.remark);
        startActivity(intent);
    }

    @Override
    public void initViews() {
        // 初始化该活动界面
        titleView.setText("明家专栏");

        // No query string is set here; only the URL, keyword "art_expert" and useRemote false are
        // given to the PagedListActivity base.
        this.useRemote = false;
        this.keyword = "art_expert";
        this.apiUrl = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QueryTjAuthor");

    }
}
