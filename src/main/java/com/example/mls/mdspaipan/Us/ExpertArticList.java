/*
 * Shows the articles of one author as a paged list and opens the read-only article view when an
 * entry is tapped. initViews reads the author's u_id, u_p_id and u_name from the Intent and shows
 * the shortened name as the title. It also sets the request fields for /bzpp/user/QuerySelfArtic.
 * parseItems turns each r_page entry into an ArticleInfo, and createView draws one row per item.
 * onItemSelected forwards the article id, update time and the author fields to ArticShowNoEdit.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.ArticleInfo;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertArticList extends PagedListActivity {

    /**
     * Author fields come from the launching Intent and are passed on unchanged to each article
     * opened from this list.
     */
    public String userName = "";                  // 用户名
    public String userId = "";                    // 用户Id
    public String userPId = "";

    @Override
    public ArrayList<Object> parseItems(String str) {
        Log.v("test", "initViewByString:" + str);
        ArrayList<Object> list = new ArrayList<Object>();

        try {
            JSONObject obj = new JSONObject(str);
            int code = obj.getInt("r_code");
            // Any non-zero r_code goes to LoginManager.handleLoginError and yields null instead of
            // a list; a parse error also yields null.
            if (code != 0) {
                LoginManager.handleLoginError(code, this);
                return null;
            }

            JSONArray array = obj.getJSONArray("r_page");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject item_obj = (JSONObject)array.get(i);
                ArticleInfo info = new ArticleInfo();


                // Every listed key must be present; a missing one throws and discards the whole
                // page, not just that entry.
                info.articId = item_obj.getInt("a_id");
                info.articType = item_obj.getInt("a_type");
                info.title = item_obj.getString("a_title");
                info.updateTime = item_obj.getLong("a_u_t");
                info.time = item_obj.getLong("a_time");
                info.zanCount = item_obj.getInt("a_zan");
                info.plCount = item_obj.getInt("a_pl");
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
        LinearLayout layout = (LinearLayout)this.getLayoutInflater().inflate(R.layout.artic_list_item, null);

        TextView titleText = (TextView)layout.findViewById(R.id.artic_list_item_title_tv);
        TextView timeText = (TextView)layout.findViewById(R.id.artic_list_item_time_tv);
        TextView unameText = (TextView) layout.findViewById(R.id.artic_list_item_uname_tv);

        TextView zanText = (TextView)layout.findViewById(R.id.artic_list_item_zan_tv);
        TextView plText = (TextView)layout.findViewById(R.id.artic_list_item_pl_tv);

        ArticleInfo info = (ArticleInfo)data;

        String title = info.title;
        String name = info.author;
        // Titles over 20 characters are passed to StringUtils.ellipsize with 0 and 19 and a "..."
        // suffix; author names over 6 use 0 and 5.
        if (title.length() > 20) {
            title = StringUtils.ellipsize(title, 0, 19, new StringBuilder(), "...");
        }

        if (name.length() > 6) {
            name = StringUtils.ellipsize(name, 0, 5, new StringBuilder(), "...");
        }


        titleText.setText(title);
        unameText.setText(name);

        // 获取时间格式字符串
        Date date = new Date(info.time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = StringUtils.newBuilder("发表时间:").append(df.format(date)).toString();
        timeText.setText(time);

        Date date1 = new Date(info.updateTime);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time1 = StringUtils.newBuilder("\n最新修改:").append(df1.format(date1)).toString();
        // This second setText replaces the first, so the row shows the publish time and, on a new
        // line, the last edit time.
        timeText.setText(StringUtils.concat(new StringBuilder(), time, time1));

        zanText.setText(info.zanCount + "");
        StringUtils.appendAndSetText(new StringBuilder(), info.plCount, plText);

        return layout;
    }


    // 菜单项被点击
    @Override
    public void onItemSelected(Object data, int position) {
        ArticleInfo info = (ArticleInfo)data;
        Intent intent = new Intent(this, ArticShowNoEdit.class);
        intent.putExtra("a_id", info.articId);
        intent.putExtra("up_t", info.updateTime);       // 上次更新时间
        intent.putExtra("u_name", userName);
        intent.putExtra("u_id", userId);
        intent.putExtra("u_p_id", userPId);

        startActivity(intent);
    }

    @Override
    public void initViews() {
        // 初始化该活动界面
        Intent intent = this.getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("u_id");
            userPId = intent.getStringExtra("u_p_id");
            userName = intent.getStringExtra("u_name");
            // u_id and u_name must both be non-empty; otherwise a toast is shown and the request
            // fields are left unset.
            if (userId == null || userId.length() < 1 || userName == null || userName.length() < 1) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                return;
            }

            String name = userName;
            // Names longer than 5 characters are passed to ellipsize with 0 and 4 before being
            // shown as the title.
            if (name.length() > 5)
                name = StringUtils.ellipsize(name, 0, 4, new StringBuilder(), "...");
            titleView.setText(name);

            this.useRemote = false;
            // keyword is "al" plus the user id, e.g. "al42" for u_id 42, and the query sends the
            // same id as u_id=42.
            this.keyword = StringUtils.newBuilder("al").append(userId).toString();
            this.query = StringUtils.newBuilder("u_id=").append(userId).toString();
            this.apiUrl = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QuerySelfArtic");
        } else {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }
}
