/*
 * Lists shared samples whose solar birth date matches the date passed in the starting intent under
 * "u_yal_bothday"; SampleShareListView.openSameDay starts this screen that way. initViews reads
 * the date, shows it as the title and sets query and apiUrl for QuerySameSample. parseItems turns
 * each response page into ItemInfo rows, createView draws one row, and onItemSelected opens
 * SampleShow for the tapped row. Setting AppState.origin to 5 before that launch is what makes
 * SampleShow show its save button.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.ItemInfo;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SameSampleListView extends PagedListActivity
{
    /**
     * Date taken from the intent; stays "" when there is no intent and becomes null when the extra
     * is absent.
     */
    public String birthday = "";

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void initViews()
    {
        Intent intent = getIntent();
        // Sets the inherited skipSetup flag and returns before query and apiUrl are assigned.
        if(intent == null)  // 没有Intent信息
        {
            skipSetup = true;
            return;
        }

        birthday = intent.getStringExtra("u_yal_bothday");
        // An absent extra (null) and an empty string are rejected the same way, again before any
        // request settings are made.
        if(birthday == null || birthday.length() < 1)
        {
            skipSetup = true;
            return;
        }

        titleView.setText(birthday);

        // The date is sent unchanged as the only query parameter.
        query = "u_yal_bothday=" + birthday;
        apiUrl = client.baseUrl + "/bzpp/user/QuerySameSample";
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public ArrayList<Object> parseItems(String responseText)
    {
        ArrayList<Object> list = new ArrayList<Object>();
        int code = 0;

        try
        {
            JSONObject jsonObjet = new JSONObject(responseText);
            code = jsonObjet.getInt("r_code");

            // A non-zero r_code goes to LoginManager.handleLoginError, and the method then falls
            // through to the final return null.
            if(code != 0)
                LoginManager.handleLoginError(code, this);
            else
            {
                JSONArray jsonArray = jsonObjet.getJSONArray("r_page");
                // Each element must be a JSON object holding every key read below; a wrong type or
                // missing key throws, and the catch returns null for the whole page rather than a
                // partial list.
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject subObj = (JSONObject) jsonArray.get(i);
                    ItemInfo item = new ItemInfo();
                    item.index = subObj.getInt("s_id");
                    item.title = subObj.getString("u_name");
                    // u_sex is kept in the count field; createView reads it back as the sex flag.
                    item.count = subObj.getInt("u_sex");
                    item.summary = subObj.getString("u_yal_bothday");
                    item.note = subObj.getString("u_nl_bothday");
                    item.timestamp = subObj.getLong("u_s_time");
                    // The value is discarded, but the lookup still throws when the key is absent,
                    // which voids the page.
                    subObj.getInt("u_has_same"); // NOTE: 这个字段没用
                    list.add(item);
                }

                return list;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public View createView(Object item, int position)
    {
        LinearLayout layout	= (LinearLayout) getLayoutInflater().inflate(R.layout.sample_list_item, null);
        TextView nameText = (TextView) layout.findViewById(R.id.share_sample_list_item_name_tv);
        TextView byaltimeText = (TextView) layout.findViewById(R.id.share_sample_list_item_yalbothday_tv);
        TextView timeStampText = (TextView) layout.findViewById(R.id.share_sample_list_item_stime_tv);

        //--------------------------------------------------------------------------------------------------------------

        ItemInfo userInfo = (ItemInfo) item;
        String name = userInfo.title;
        int sex = userInfo.count;
        // A sex of 0 gives "(女)" and any other value "(男)", so a name "李" with sex 1 becomes
        // "李(男)".
        String title = name + ((sex == 0) ? "(女)" : "(男)");  //标题+性别
        String summery = userInfo.summary;  //阳历出生
        String note = userInfo.note;    //农历出生
        long created = userInfo.timestamp;  //分享时间
        // u_s_time is read as milliseconds since the epoch and formatted below in the device's
        // default time zone.
        Date timeStamp = new Date(created);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nameText.setText(title);
        // Every "#" in the lunar date becomes "-", so "1990#4#9" shows as "农历 1990-4-9".
        byaltimeText.setText("出生时间 " + summery + "\n农历 " + note.replace("#", "-"));
        timeStampText.setText("分享时间 " + formater.format(timeStamp));
        return layout;
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    //--------------------------------------------------------------------------------------------------------------

    // 新建并启动详细资料界面
    @Override
    public void onItemSelected(Object item, int position)
    {
        ItemInfo info = (ItemInfo)item;
        if(info != null)
        {
            // SampleShow reads this value in onCreate and only makes its save button visible and
            // clickable when it is 5.
            AppState.origin = 5;    // 来源于同日八字列表
            int sampleId = info.index;
            Intent intent = new Intent(this, SampleShow.class);
            intent.putExtra("s_id", sampleId);
            startActivity(intent);
        }
    }
}
