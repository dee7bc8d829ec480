/*
 * Lists the samples the logged-in user has shared, fetched from QueryUserSelfShare. Rows are
 * parsed and drawn as in SameSampleListView: parseItems builds ItemInfo objects from the "r_page"
 * array, and createView formats name, sex, birth dates and share time. Tapping a row opens a
 * two-option dialog. The first option calls openDetail, which opens SampleShow with
 * AppState.origin set to 6; the second calls openSameDay, which opens SameSampleListView for the
 * row's solar birth date.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

// 八字分享记录列表

public class SampleShareListView extends PagedListActivity
{
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void initViews()
    {
        // Unlike SameSampleListView, this screen sets keyword and leaves query untouched.
        titleView.setText("我的分享");

        keyword = "sample.store";

        // 设置这次请求的ApiURL
        apiUrl = client.baseUrl + "/bzpp/user/QueryUserSelfShare";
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

            // On a non-zero r_code the login handler runs and the method returns null through the
            // final return; any parse exception also yields null.
            if(code != 0)
                LoginManager.handleLoginError(code, this);
            else
            {
                JSONArray jsonArray = jsonObjet.getJSONArray("r_page");
                // One missing key or non-object element throws and aborts the whole page with
                // null, not a partial list.
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject subObj = (JSONObject) jsonArray.get(i);
                    ItemInfo item = new ItemInfo();
                    item.index = subObj.getInt("s_id");
                    item.title = subObj.getString("u_name");
                    // u_sex is stored in count; createView turns it back into the sex label.
                    item.count = subObj.getInt("u_sex");
                    item.summary = subObj.getString("u_yal_bothday");
                    item.note = subObj.getString("u_nl_bothday");
                    item.timestamp = subObj.getLong("u_s_time");
                    // The value is discarded, but a missing key still throws and voids the page.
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
        // A sex of 0 gives "(女)", any other value "(男)", e.g. "李" with 0 becomes "李(女)".
        String title = name + ((sex == 0) ? "(女)" : "(男)");  //标题+性别
        String summery = userInfo.summary;  //阳历出生
        String note = userInfo.note;    //农历出生
        long created = userInfo.timestamp;  //分享时间
        // u_s_time is taken as milliseconds since the epoch and formatted in the device's default
        // time zone.
        Date timeStamp = new Date(created);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nameText.setText(title);
        // "#" separators in the lunar date become "-", so "1990#4#9" shows as "农历 1990-4-9".
        byaltimeText.setText("出生时间 " + summery + "\n农历 " + note.replace("#", "-"));
        timeStampText.setText("分享时间 " + formater.format(timeStamp));
        return layout;
    }

    //--------------------------------------------------------------------------------------------------------------

    public static void openDetail(SampleShareListView context, int position)
    {
        // getItem is inherited; a null row makes the method do nothing.
        ItemInfo info = (ItemInfo) context.getItem(position);
        if(info != null)
        {
            // SampleShow only makes its save button visible and attaches a click handler when
            // origin is 5, so with 6 it does neither.
            AppState.origin = 6;    //来自于我的分享
            int sampleId = info.index;
            Intent intent = new Intent(context, SampleShow.class);
            intent.putExtra("s_id", sampleId);
            context.startActivity(intent);
        }
    }

    //--------------------------------------------------------------------------------------------------------------

    public static void openSameDay(SampleShareListView context, int position)
    {
        ItemInfo info = (ItemInfo) context.getItem(position);
        if(info != null)
        {
            String summery = info.summary;
            // The first space-separated token of the solar birth text becomes the date, e.g.
            // "1990-05-03 08:30" gives "1990-05-03"; text with no space is used whole.
            String[] items = summery.split(" ");
            // split drops trailing empty strings, so only text made entirely of spaces yields an
            // empty array here; "" still yields one empty element.
            if(items.length < 1)
                return;

            String birthDay = items[0];
            Intent intent = new Intent(context, SameSampleListView.class);
            // SameSampleListView rejects an empty value, so a summary starting with a space (first
            // token "") opens a screen that skips its setup.
            intent.putExtra("u_yal_bothday", birthDay);
            context.startActivity(intent);
        }
    }

    //--------------------------------------------------------------------------------------------------------------

    // 分享记录点击事件
    @Override
    public void onItemSelected(final Object item, final int position)
    {
        // The order of these labels fixes the which values checked below: 0 for details, 1 for
        // same-day samples.
        final String[] items = new String[]{"查看八字详情", "查看同日八字"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogInterface.OnClickListener dialogEvent = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // position is captured as final so the listener can use it after onItemSelected
                // returns; the row is looked up again through getItem at click time.
                if(which == 0)  //查看八字
                    openDetail(SampleShareListView.this, position);
                if(which == 1)  //查看同日
                    openSameDay(SampleShareListView.this, position);
            }
        };
        // Fills the dialog builder's parameters: the item list, the item click listener
        // and a "取消" button with no listener, so that button only closes the dialog.
        builder.setItems(items, dialogEvent);
        builder.setNegativeButton("取消", null);
        // Picking either item or pressing 取消 dismisses the dialog.
        builder.show();
    }
}
