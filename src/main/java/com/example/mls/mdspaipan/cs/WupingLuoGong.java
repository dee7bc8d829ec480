/*
 * Shows one chart's item-placement result, fetched either from a sample URL or from a query
 * endpoint with the chart number as the csno parameter. A request starts in onCreate, and the base
 * activity reports back through onFetchSucceeded or onSucceeded on success and through
 * onFetchFailed or onFailed on failure. onSucceeded parses the JSON into three lists of item and
 * direction pairs (yearmonth, monthday, daytime) and copies up to four of each into slot strings.
 * It then shows one numbered row per slot whose direction is non-empty, and the numbering runs on
 * across the groups. Each failure path goes through showDataErrorAndExit, which shows a toast and
 * closes the screen.
 */
package com.example.mls.mdspaipan.cs;

import a.b.k.AppHelpers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.NetworkActivity;
import app.calravio.listener.ChartSettings;
import app.calravio.listener.WupingLuoGongClickListener;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The NetworkActivity base class runs the request and calls the fetch and success or failure
 * callbacks below; responseText, read in onSucceeded, is the base class's field.
 */
public class WupingLuoGong extends NetworkActivity {
    /**
     * Root of the result area; it stays INVISIBLE from onCreate until a response parses with
     * r_code 0.
     */
    public LinearLayout analyzeLayout = null;

    public TextView nameText = null;
    public TextView bothTimeText = null;
    public TextView noteText = null;
    public TextView yearMonthNoteText = null;
    public TextView monthDayNoteText = null;
    public TextView dayTimeNoteText = null;

    /**
     * Each of the three groups has four fixed slots, each made of a row layout, a direction text
     * and an item text; slot n shows entry n-1 of the matching list.
     */
    public LinearLayout yearMonthLayout1 = null;
    public TextView yearMonthDirText1 = null;
    public TextView yearMonthItemText1 = null;
    public LinearLayout yearMonthLayout2 = null;
    public TextView yearMonthDirText2 = null;
    public TextView yearMonthItemText2 = null;
    public LinearLayout yearMonthLayout3 = null;
    public TextView yearMonthDirText3 = null;
    public TextView yearMonthItemText3 = null;
    public LinearLayout yearMonthLayout4 = null;
    public TextView yearMonthDirText4 = null;
    public TextView yearMonthItemText4 = null;

    public LinearLayout monthDayLayout1 = null;
    public TextView monthDayDirText1 = null;
    public TextView monthDayItemText1 = null;
    public LinearLayout monthDayLayout2 = null;
    public TextView monthDayDirText2 = null;
    public TextView monthDayItemText2 = null;
    public LinearLayout monthDayLayout3 = null;
    public TextView monthDayDirText3 = null;
    public TextView monthDayItemText3 = null;
    public LinearLayout monthDayLayout4 = null;
    public TextView monthDayDirText4 = null;
    public TextView monthDayItemText4 = null;

    public LinearLayout dayTimeLayout1 = null;
    public TextView dayTimeDirText1 = null;
    public TextView dayTimeItemText1 = null;
    public LinearLayout dayTimeLayout2 = null;
    public TextView dayTimeDirText2 = null;
    public TextView dayTimeItemText2 = null;
    public LinearLayout dayTimeLayout3 = null;
    public TextView dayTimeDirText3 = null;
    public TextView dayTimeItemText3 = null;
    public LinearLayout dayTimeLayout4 = null;
    public TextView dayTimeDirText4 = null;
    public TextView dayTimeItemText4 = null;

    /**
     * Set from the response's bztime key; when it is empty after parsing, bothTimeText is hidden
     * instead of filled.
     */
    public String bzTime = "";

    /**
     * Slot strings copied from the lists. onSucceeded resets them to empty before copying, so a
     * slot with no matching list entry keeps an empty direction and its row stays hidden.
     */
    public String yearMonthDir1 = "";
    public String yearMonthItem1 = "";
    public String yearMonthDir2 = "";
    public String yearMonthItem2 = "";
    public String yearMonthDir3 = "";
    public String yearMonthItem3 = "";
    public String yearMonthDir4 = "";
    public String yearMonthItem4 = "";

    public String monthDayDir1 = "";
    public String monthDayItem1 = "";
    public String monthDayDir2 = "";
    public String monthDayItem2 = "";
    public String monthDayDir3 = "";
    public String monthDayItem3 = "";
    public String monthDayDir4 = "";
    public String monthDayItem4 = "";

    public String dayTimeDir1 = "";
    public String dayTimeItem1 = "";
    public String dayTimeDir2 = "";
    public String dayTimeItem2 = "";
    public String dayTimeDir3 = "";
    public String dayTimeItem3 = "";
    public String dayTimeDir4 = "";
    public String dayTimeItem4 = "";

    /**
     * Raw arrays from the last parse; onSucceeded sets them to null before parsing a new response.
     */
    public JSONArray yearMonthArray = null;
    public JSONArray monthDayArray = null;
    public JSONArray dayTimeArray = null;
    /**
     * Filled by onSucceeded in response array order, so list index i feeds slot i+1 of its group.
     */
    public ArrayList<ItemLocation> yearMonthList = new ArrayList<ItemLocation>();
    public ArrayList<ItemLocation> monthDayList = new ArrayList<ItemLocation>();
    public ArrayList<ItemLocation> dayTimeList = new ArrayList<ItemLocation>();

    /**
     * Holds the raw text of the last response that reached onSucceeded.
     */
    public String s = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuping_luo_gong);
        analyzeLayout = (LinearLayout) findViewById(R.id.analysize_wplg_ll);
        // INVISIBLE rather than GONE keeps the area's space in the layout while the request runs.
        analyzeLayout.setVisibility(View.INVISIBLE);

        nameText = (TextView) findViewById(R.id.wplg_name_tv);
        bothTimeText = (TextView) findViewById(R.id.wplg_bothtime_tv);
        noteText = (TextView) findViewById(R.id.wplg_note_tv);
        yearMonthNoteText = (TextView)findViewById(R.id.wplg_yearmonth_note_tv);
        monthDayNoteText = (TextView)findViewById(R.id.wplg_monthday_note_tv);
        dayTimeNoteText = (TextView)findViewById(R.id.wplg_daytime_note_tv);

        yearMonthLayout1 = (LinearLayout)findViewById(R.id.wplg_yearmonth_ll1);
        yearMonthDirText1 = (TextView)findViewById(R.id.wplg_yearmonth_fw_tv1);
        yearMonthItemText1 = (TextView)findViewById(R.id.wplg_yearmonth_wp_tv1);
        yearMonthLayout2 = (LinearLayout)findViewById(R.id.wplg_yearmonth_ll2);
        yearMonthDirText2 = (TextView)findViewById(R.id.wplg_yearmonth_fw_tv2);
        yearMonthItemText2 = (TextView)findViewById(R.id.wplg_yearmonth_wp_tv2);
        yearMonthLayout3 = (LinearLayout)findViewById(R.id.wplg_yearmonth_ll3);
        yearMonthDirText3 = (TextView)findViewById(R.id.wplg_yearmonth_fw_tv3);
        yearMonthItemText3 = (TextView)findViewById(R.id.wplg_yearmonth_wp_tv3);
        yearMonthLayout4 = (LinearLayout)findViewById(R.id.wplg_yearmonth_ll4);
        yearMonthDirText4 = (TextView)findViewById(R.id.wplg_yearmonth_fw_tv4);
        yearMonthItemText4 = (TextView)findViewById(R.id.wplg_yearmonth_wp_tv4);

        monthDayLayout1 = (LinearLayout)findViewById(R.id.wplg_monthday_ll1);
        monthDayDirText1 = (TextView)findViewById(R.id.wplg_monthday_fw_tv1);
        monthDayItemText1 = (TextView)findViewById(R.id.wplg_monthday_wp_tv1);
        monthDayLayout2 = (LinearLayout)findViewById(R.id.wplg_monthday_ll2);
        monthDayDirText2 = (TextView)findViewById(R.id.wplg_monthday_fw_tv2);
        monthDayItemText2 = (TextView)findViewById(R.id.wplg_monthday_wp_tv2);
        monthDayLayout3 = (LinearLayout)findViewById(R.id.wplg_monthday_ll3);
        monthDayDirText3 = (TextView)findViewById(R.id.wplg_monthday_fw_tv3);
        monthDayItemText3 = (TextView)findViewById(R.id.wplg_monthday_wp_tv3);
        monthDayLayout4 = (LinearLayout)findViewById(R.id.wplg_monthday_ll4);
        monthDayDirText4 = (TextView)findViewById(R.id.wplg_monthday_fw_tv4);
        monthDayItemText4 = (TextView)findViewById(R.id.wplg_monthday_wp_tv4);

        dayTimeLayout1 = (LinearLayout)findViewById(R.id.wplg_daytime_ll1);
        dayTimeDirText1 = (TextView)findViewById(R.id.wplg_daytime_fw_tv1);
        dayTimeItemText1 = (TextView)findViewById(R.id.wplg_daytime_wp_tv1);
        dayTimeLayout2 = (LinearLayout)findViewById(R.id.wplg_daytime_ll2);
        dayTimeDirText2 = (TextView)findViewById(R.id.wplg_daytime_fw_tv2);
        dayTimeItemText2 = (TextView)findViewById(R.id.wplg_daytime_wp_tv2);
        dayTimeLayout3 = (LinearLayout)findViewById(R.id.wplg_daytime_ll3);
        dayTimeDirText3 = (TextView)findViewById(R.id.wplg_daytime_fw_tv3);
        dayTimeItemText3 = (TextView)findViewById(R.id.wplg_daytime_wp_tv3);
        dayTimeLayout4 = (LinearLayout)findViewById(R.id.wplg_daytime_ll4);
        dayTimeDirText4 = (TextView)findViewById(R.id.wplg_daytime_fw_tv4);
        dayTimeItemText4 = (TextView)findViewById(R.id.wplg_daytime_wp_tv4);

        final ImageView titleBackImage = (ImageView) findViewById(R.id.analysize_wplg_title_back_iv);
        // The listener receives this activity so it can act on it when the back image is tapped.
        titleBackImage.setOnClickListener(new WupingLuoGongClickListener(this));

        // Sample mode loads a built-in result instead of querying the server
        if (ChartSettings.nameB.equals("sample")) {
            // This local s is separate from the field s; request type 0 finishes through
            // onFetchSucceeded or onFetchFailed.
            String s = client.getSampleUrl(7);
            fetchString(0, s, "正在加载...");
            Log.d("test", "show_style_sample"+s);
        }else {
            String baseUrl;
            final String insertUrl = "/calravio/QuerySingleCsRes";
            // The host is picked by ApiClient.serverType: the value 1 selects the first base URL
            // and any other value selects the second, and the path is then appended to it.
            if(ApiClient.serverType == 1) {
                baseUrl = "http://203.0.113.10";
            }else{
                baseUrl = "http://www.api-server.example";
            }
            final String url = baseUrl.concat(insertUrl);
            // Builds the single request parameter from ChartSettings.nameA; for example, nameA
            // "123" gives "csno=123".
            StringBuilder strBuf = new StringBuilder();
            strBuf.append("csno=");
            strBuf.append(ChartSettings.nameA);
            final String params = strBuf.toString();
            final String loadingText = "正在计算";
            // Request type 0 with a loading dialog; the result arrives in onSucceeded or onFailed.
            sendRequestWithDialog(0, url, params, loadingText);
        }
    }

    @Override
    public void onFetchSucceeded(int type) {
        // Sends the sample path into the same parsing and rendering as the server path.
        onSucceeded(type);
    }

    @Override
    public void onFetchFailed(int type) {
        // A failed sample fetch ends the screen the same way a failed query does.
        showDataErrorAndExit();
    }

    @Override
    public void onSucceeded(int dataRefreshTag) {
        final String infoStr = this.responseText;
        s = infoStr;
        // A null or empty body exits before JSON parsing, which avoids a parse exception on empty
        // input.
        if ((infoStr == null) || (infoStr.length() <= 0)) {
            showDataErrorAndExit();
            return;
        }

        // Clears the previous parse so stale values cannot appear if this parse fails part way.
        bzTime = "";
        yearMonthArray = null;
        monthDayArray = null;
        dayTimeArray = null;
        Log.d("test", "wplg_info_str:" + infoStr);
        // ok ends up true only when r_code is 0 and all keys parse; the nonzero branches and the
        // catch set it to false.
        boolean ok = true;
        try {
            final JSONObject jsonObject = new JSONObject(infoStr);
            // getInt throws when r_code is missing or not numeric; the catch below turns that into
            // the error exit.
            final int r_code = jsonObject.getInt("r_code");
            if (r_code == 0) {
                // getString and getJSONArray throw on a missing key, so bztime, yearmonth,
                // monthday and daytime are all required. Inside each entry, optString turns a
                // missing wp or fw into an empty string.
                bzTime = jsonObject.getString("bztime");
                yearMonthArray = jsonObject.getJSONArray("yearmonth");
                for (int i = 0; yearMonthArray!=null && i < yearMonthArray.length(); i++) {
                    // The cast throws ClassCastException when an array element is not an object,
                    // and the catch handles it like any parse error.
                    final JSONObject tmpObject = (JSONObject) yearMonthArray.get(i);
                    ItemLocation il = new ItemLocation();
                    il.item = tmpObject.optString("wp");
                    il.direction = tmpObject.optString("fw");
                    yearMonthList.add(il);
                }
                monthDayArray = jsonObject.getJSONArray("monthday");
                for (int i = 0; monthDayArray!=null && i < monthDayArray.length(); i++) {
                    final JSONObject tmpObject = (JSONObject) monthDayArray.get(i);
                    ItemLocation il = new ItemLocation();
                    il.item = tmpObject.optString("wp");
                    il.direction = tmpObject.optString("fw");
                    monthDayList.add(il);
                }
                dayTimeArray = jsonObject.getJSONArray("daytime");
                for (int i = 0; dayTimeArray!=null && i < dayTimeArray.length(); i++) {
                    final JSONObject tmpObject = (JSONObject) dayTimeArray.get(i);
                    ItemLocation il = new ItemLocation();
                    il.item = tmpObject.optString("wp");
                    il.direction = tmpObject.optString("fw");
                    dayTimeList.add(il);
                }
                ok = true;
            }else{
                // Code 15 shows a no-result toast and any other nonzero code a calculation-error
                // toast. Both then reach showDataErrorAndExit, which shows its own toast and
                // finishes.
                if(r_code == 15){
                    Toast.makeText(this, "没有查询到物品落宫相关的信息", Toast.LENGTH_SHORT).show();
                    ok = false;
                }else{
                    Toast.makeText(this, "计算错误", Toast.LENGTH_SHORT).show();
                    ok = false;
                }
            }
        }catch(Exception e) {
            // Catches JSON and cast errors alike, so a partly parsed response still leads to the
            // error exit.
            e.printStackTrace();
            ok = false;
        }
        if(ok == true) {
            analyzeLayout.setVisibility(View.VISIBLE);
            // Resets every slot before copying, so a slot beyond a list's size keeps an empty
            // direction.
            yearMonthDir1 = "";
            yearMonthItem1 = "";
            yearMonthDir2 = "";
            yearMonthItem2 = "";
            yearMonthDir3 = "";
            yearMonthItem3 = "";
            yearMonthDir4 = "";
            yearMonthItem4 = "";
            monthDayDir1 = "";
            monthDayItem1 = "";
            monthDayDir2 = "";
            monthDayItem2 = "";
            monthDayDir3 = "";
            monthDayItem3 = "";
            monthDayDir4 = "";
            monthDayItem4 = "";
            dayTimeDir1 = "";
            dayTimeItem1 = "";
            dayTimeDir2 = "";
            dayTimeItem2 = "";
            dayTimeDir3 = "";
            dayTimeItem3 = "";
            dayTimeDir4 = "";
            dayTimeItem4 = "";

            // Each check is independent, and a list of size n fills slots 1 to min(n,4). For
            // example, 6 entries fill slots 1 to 4 from indices 0 to 3 and ignore the rest, while
            // 2 entries fill only slots 1 and 2.
            int yearMonthActualNum = yearMonthList.size();
            if (yearMonthActualNum >= 4) {
                yearMonthItem4 = yearMonthList.get(3).item;
                yearMonthDir4 = yearMonthList.get(3).direction;
            }
            if (yearMonthActualNum >= 3) {
                yearMonthItem3 = yearMonthList.get(2).item;
                yearMonthDir3 = yearMonthList.get(2).direction;
            }
            if (yearMonthActualNum >= 2) {
                yearMonthItem2 = yearMonthList.get(1).item;
                yearMonthDir2 = yearMonthList.get(1).direction;
            }
            if (yearMonthActualNum >= 1) {
                yearMonthItem1 = yearMonthList.get(0).item;
                yearMonthDir1 = yearMonthList.get(0).direction;
            }
            int monthDayActualNum = monthDayList.size();
            if (monthDayActualNum >= 4) {
                monthDayItem4 = monthDayList.get(3).item;
                monthDayDir4 = monthDayList.get(3).direction;
            }
            if (monthDayActualNum >= 3) {
                monthDayItem3 = monthDayList.get(2).item;
                monthDayDir3 = monthDayList.get(2).direction;
            }
            if (monthDayActualNum >= 2) {
                monthDayItem2 = monthDayList.get(1).item;
                monthDayDir2 = monthDayList.get(1).direction;
            }
            if (monthDayActualNum >= 1) {
                monthDayItem1 = monthDayList.get(0).item;
                monthDayDir1 = monthDayList.get(0).direction;
            }
            int dayTimeActualNum = dayTimeList.size();
            if (dayTimeActualNum >= 4) {
                dayTimeItem4 = dayTimeList.get(3).item;
                dayTimeDir4 = dayTimeList.get(3).direction;
            }
            if (dayTimeActualNum >= 3) {
                dayTimeItem3 = dayTimeList.get(2).item;
                dayTimeDir3 = dayTimeList.get(2).direction;
            }
            if (dayTimeActualNum >= 2) {
                dayTimeItem2 = dayTimeList.get(1).item;
                dayTimeDir2 = dayTimeList.get(1).direction;
            }
            if (dayTimeActualNum >= 1) {
                dayTimeItem1 = dayTimeList.get(0).item;
                dayTimeDir1 = dayTimeList.get(0).direction;
            }

            // An empty nameC hides the name line with GONE instead of showing an empty label.
            if(ChartSettings.nameC.length()>0)
                nameText.setText("姓名: " + ChartSettings.nameC);
            else
                nameText.setVisibility(View.GONE);
            if (bzTime.length() > 0)
                bothTimeText.setText(bzTime);
            else
                bothTimeText.setVisibility(View.GONE);

            // Hides all twelve rows first, so only the slots that pass the direction checks below
            // become visible.
            yearMonthLayout1.setVisibility(View.GONE);
            yearMonthLayout2.setVisibility(View.GONE);
            yearMonthLayout3.setVisibility(View.GONE);
            yearMonthLayout4.setVisibility(View.GONE);
            monthDayLayout1.setVisibility(View.GONE);
            monthDayLayout2.setVisibility(View.GONE);
            monthDayLayout3.setVisibility(View.GONE);
            monthDayLayout4.setVisibility(View.GONE);
            dayTimeLayout1.setVisibility(View.GONE);
            dayTimeLayout2.setVisibility(View.GONE);
            dayTimeLayout3.setVisibility(View.GONE);
            dayTimeLayout4.setVisibility(View.GONE);

            boolean hasYearMonth = false;
            boolean hasMonthDay = false;
            boolean hasDayTime= false;

            // The sequence number runs on across all three groups
            int seq = 1;
            // A row is shown when its direction is non-empty, and an entry with an empty item
            // still shows, with nothing after the prefix. For example, 2 yearmonth, 1 monthday and
            // 3 daytime entries are numbered 1, 2 / 3 / 4, 5, 6.
            if (yearMonthDir1.length() > 0) {
                hasYearMonth = true;
                yearMonthLayout1.setVisibility(View.VISIBLE);
                yearMonthDirText1.setText(seq + "." + yearMonthDir1);
                yearMonthItemText1.setText("容易有: " + yearMonthItem1);
                seq++;
            }
            if (yearMonthDir2.length() > 0) {
                hasYearMonth = true;
                yearMonthLayout2.setVisibility(View.VISIBLE);
                yearMonthDirText2.setText(seq + "." + yearMonthDir2);
                yearMonthItemText2.setText("容易有: " + yearMonthItem2);
                seq++;
            }
            if (yearMonthDir3.length() > 0) {
                hasYearMonth = true;
                yearMonthLayout3.setVisibility(View.VISIBLE);
                yearMonthDirText3.setText(seq + "." + yearMonthDir3);
                yearMonthItemText3.setText("容易有: " + yearMonthItem3);
                seq++;
            }
            if (yearMonthDir4.length() > 0) {
                hasYearMonth = true;
                yearMonthLayout4.setVisibility(View.VISIBLE);
                yearMonthDirText4.setText(seq + "." + yearMonthDir4);
                yearMonthItemText4.setText("容易有: " + yearMonthItem4);
                seq++;
            }

            if (monthDayDir1.length() > 0) {
                hasMonthDay = true;
                monthDayLayout1.setVisibility(View.VISIBLE);
                monthDayDirText1.setText(seq + "." + monthDayDir1);
                monthDayItemText1.setText("容易有: " + monthDayItem1);
                seq++;
            }
            if (monthDayDir2.length() > 0) {
                hasMonthDay = true;
                monthDayLayout2.setVisibility(View.VISIBLE);
                monthDayDirText2.setText(seq + "." + monthDayDir2);
                monthDayItemText2.setText("容易有: " + monthDayItem2);
                seq++;
            }
            if (monthDayDir3.length() > 0) {
                hasMonthDay = true;
                monthDayLayout3.setVisibility(View.VISIBLE);
                monthDayDirText3.setText(seq + "." + monthDayDir3);
                monthDayItemText3.setText("容易有: " + monthDayItem3);
                seq++;
            }
            if (monthDayDir4.length() > 0) {
                hasMonthDay = true;
                monthDayLayout4.setVisibility(View.VISIBLE);
                monthDayDirText4.setText(seq + "." + monthDayDir4);
                monthDayItemText4.setText("容易有: " + monthDayItem4);
                seq++;
            }

            if (dayTimeDir1.length() > 0) {
                hasDayTime = true;
                dayTimeLayout1.setVisibility(View.VISIBLE);
                dayTimeDirText1.setText(seq + "." + dayTimeDir1);
                dayTimeItemText1.setText("容易有: " + dayTimeItem1);
                seq++;
            }
            if (dayTimeDir2.length() > 0) {
                hasDayTime = true;
                dayTimeLayout2.setVisibility(View.VISIBLE);
                dayTimeDirText2.setText(seq + "." + dayTimeDir2);
                dayTimeItemText2.setText("容易有: " + dayTimeItem2);
                seq++;
            }
            if (dayTimeDir3.length() > 0) {
                hasDayTime = true;
                dayTimeLayout3.setVisibility(View.VISIBLE);
                dayTimeDirText3.setText(seq + "." + dayTimeDir3);
                dayTimeItemText3.setText("容易有: " + dayTimeItem3);
                seq++;
            }
            // As the last slot of the last group, this one shows the current seq without advancing
            // it.
            if (dayTimeDir4.length() > 0) {
                hasDayTime = true;
                dayTimeLayout4.setVisibility(View.VISIBLE);
                dayTimeDirText4.setText(seq + "." + dayTimeDir4);
                dayTimeItemText4.setText("容易有: " + dayTimeItem4);
            }

            // The note layouts and separators are looked up here; onCreate does not keep them in
            // fields.
            final LinearLayout yearMonthNoteLayout = (LinearLayout) findViewById(R.id.wplg_yearmonth_note_ll);
            final LinearLayout monthDayNoteLayout = (LinearLayout) findViewById(R.id.wplg_monthday_note_ll);
            final LinearLayout dayTimeNoteLayout = (LinearLayout) findViewById(R.id.wplg_daytime_note_ll);
            TextView yearMonthNoteSepText = (TextView)findViewById(R.id.wplg_yearmonth_note_sep_tv);
            TextView monthDayNoteSepText = (TextView)findViewById(R.id.wplg_monthday_note_sep_tv);
            // All three notes start INVISIBLE and are shown only for groups that have at least one
            // visible row; INVISIBLE keeps their space.
            yearMonthNoteLayout.setVisibility(View.INVISIBLE);
            monthDayNoteLayout.setVisibility(View.INVISIBLE);
            dayTimeNoteLayout.setVisibility(View.INVISIBLE);
            if(hasYearMonth) {
                yearMonthNoteText.setText("(注: 对于已经有头、颈部病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                yearMonthNoteLayout.setVisibility(View.VISIBLE);
            }
            if(hasMonthDay) {
                monthDayNoteText.setText("(注: 对于已经有胸、腹部，或上肢病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                monthDayNoteLayout.setVisibility(View.VISIBLE);
            }
            if(hasDayTime) {
                dayTimeNoteText.setText("(注: 对于已经有小腹(裆部)、下肢(包括脚部)病(或痛)的人士来说，更容易出现上述一种或多种情况)");
                dayTimeNoteLayout.setVisibility(View.VISIBLE);
            }

            // Hide the separator below the last visible note group
            if(hasDayTime == false && hasMonthDay) {
                // For example, with yearmonth and monthday rows but no daytime rows, the monthday
                // separator is hidden and the yearmonth separator stays, because a group follows
                // it.
                monthDayNoteSepText.setVisibility(View.INVISIBLE);
            }
            if(hasDayTime == false && hasMonthDay == false && hasYearMonth){
                // Reached only when yearmonth is the only group with rows, so its separator would
                // otherwise end the list.
                yearMonthNoteSepText.setVisibility(View.INVISIBLE);
            }

            // Fixed two-point explanatory text; the second point is appended after a newline.
            String noteStr = "1.对于楼房，主要指居住的整个房子的内部，或房中的某个房间内部(不一定是所有房间的内部)，如果有多处房子，则指其中一个或多个房子，而不一定是所有房子;";
            final StringBuilder strBuffer = new StringBuilder();
            strBuffer.append("\n");
            strBuffer.append("2.对于一楼的房子，或落地的别墅、平房等，不仅仅局限于房子(或房间)内部，还包括院子内部，以及院宅周边");
            noteStr = noteStr + strBuffer.toString();
            noteText.setText(noteStr);

            // Fixed handling advice in two numbered points, written into a view looked up inline.
            final StringBuilder strBuffer2 = new StringBuilder();
            strBuffer2.append("(1)上述方位要‘避免’摆放上述相应的物品或建设相应的结构；\n");
            strBuffer2.append("(2)如果上述的某方位已经有了上述物品或结构，则应该从相应方位移除相关物品，");
            strBuffer2.append("或改造相关结构，譬如，有龙形模型或图爱，将此模型/物品移开，再譬如，有凹陷、孔洞结构，将凹陷、孔洞填平等");
            ((TextView)findViewById(R.id.wplg_chuli_note_tv)).setText(strBuffer2.toString());
        }else{
            showDataErrorAndExit();
        }
    }

    /**
     * Shared exit for network failure, an empty body, a nonzero r_code and any parse error: it
     * shows a toast and then finishes the activity.
     */
    public final void showDataErrorAndExit() {
        AppHelpers.showToast(WupingLuoGong.this, "数据错误");
        finish();
    }

    @Override
    public void onFailed(int dataRefreshTag) {
        showDataErrorAndExit();
    }

    /**
     * Inner, non-static holder for one response entry: item comes from wp and direction from fw,
     * and both default to empty.
     */
    public class ItemLocation {
        public String item = "";
        public String direction = "";
    }

    /**
     * Finishes the given instance, so code outside the activity can close it.
     */
    public static void finishActivity(WupingLuoGong activity){
        activity.finish();
    }
}
