/*
 * Lists open practice sets from the QueryAPractice endpoint through the hooks of
 * PagedListActivity3. parseItems builds PracticeItem objects from the response or returns null on
 * failure. buildView shows each item's deadline, state and p_pl count. Tapping a row opens
 * PracticeShow with the practice id and its author's u_id. The "more" action opens a
 * PracticeBottomPopup whose buttons go through menuClickListener to the static open helpers, some
 * of which first require login or membership.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.PagedListActivity3;
import app.ui.listeners2.PracticeBottomPopup;
import app.main.core.common.ui.PracticeItem;

import com.example.mls.mdspaipan.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module:   PracticeListView.java
 * <p>
 * 练习问答
 */
public class PracticeListView extends PagedListActivity3 {

    /**
     * A new popup is created on every onMoreClicked call and replaces the previous reference.
     */
    public PracticeBottomPopup bottomMenu;

    /**
     * Dispatches by the clicked view's id to one of four helpers. Any other id falls through the
     * switch and does nothing.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.practice_bottom_to_ct_ll:
                    openToCt(PracticeListView.this);
                    break;
                case R.id.practice_bottom_ct_history_ll:
                    openCtHistory(PracticeListView.this);
                    break;
                case R.id.practice_bottom_dt_history_ll:
                    openDtHistory(PracticeListView.this);
                    break;
                case R.id.practice_bottom_month_list_ll:
                    openMonthList(PracticeListView.this);
                    break;
            }
        }
    };

    /**
     * Membership is checked only after LoginManager.requireLogin passes, and PracticeInput opens
     * only when both checks pass.
     */
    public static void openToCt(PracticeListView activity) {
        if (LoginManager.requireLogin(activity)) {
            if (MemberAuth.checkMember(activity)) {
                Intent intent = new Intent(activity, PracticeInput.class);
                activity.startActivity(intent);
            }
        }
    }

    public static void openCtHistory(PracticeListView activity) {
        if (LoginManager.requireLogin(activity)) {
            Intent intent = new Intent(activity, PracticeCtHistory.class);
            activity.startActivity(intent);
        }
    }

    public static void openDtHistory(PracticeListView activity) {
        if (LoginManager.requireLogin(activity)) {
            Intent intent = new Intent(activity, PracticeHistory.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike the other three menu actions, the month list opens with no login check.
     */
    public static void openMonthList(PracticeListView activity) {
        Intent intent = new Intent(activity, ShowMonthPList.class);
        activity.startActivity(intent);
    }

    @Override
    public void setupViews() {
        titleView.setText("休闲练习");
        useServerBase = false;

        ApiClient client = this.client;
        this.apiPath = client.baseUrl + "/bzpp/user/QueryAPractice";
    }

    @Override
    public void onMoreClicked() {
        bottomMenu = new PracticeBottomPopup(this, menuClickListener);
        // The popup is anchored to the first child of the activity's content view and shown at the
        // bottom, centered horizontally, with no offset.
        View rootView = ((ViewGroup)bottomMenu.activity.findViewById(android.R.id.content)).getChildAt(0);

        bottomMenu.popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public ArrayList<Object> parseItems(String resultData) {
        Log.v("test", "initViewByString:" + resultData);

        ArrayList<Object> items = new ArrayList<Object>();
        try {
            JSONObject resultJson = new JSONObject(resultData);
            int rCode = resultJson.getInt("r_code");

            if (rCode == 0) {
                JSONArray list = resultJson.getJSONArray("r_page");
                int size = list.length();

                for (int i = 0; i < size; i++) {
                    JSONObject objJson = (JSONObject) list.get(i);

                    PracticeItem item = new PracticeItem();
                    item.id = objJson.getInt("p_id");
                    // u_id is kept as a string so onItemSelected can forward it to PracticeShow.
                    item.userId = objJson.getString("u_id");
                    item.title = objJson.getString("p_title");
                    item.bz = objJson.getString("p_bz");
                    // p_i_time is parsed but not shown; buildView displays only p_e_time as the
                    // deadline.
                    item.startTime = objJson.getLong("p_i_time");
                    item.endTime = objJson.getLong("p_e_time");
                    item.flag = objJson.getInt("p_flag");
                    // optInt returns 0 when p_pl is absent, so a missing count shows as "0". The
                    // get* calls above throw instead, which makes the whole page null.
                    item.plCount = objJson.optInt("p_pl");

                    items.add(item);

                    Log.v("test", "sample.p_pl" + item.plCount);
                }
            }
            else {
                // 错误
                LoginManager.handleLoginError(rCode, this);

                // Null marks a failed load, as distinct from an empty r_page, which returns an
                // empty list.
                items = null;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            items = null;
        }

        return items;
    }


    @Override
    public View buildView(Object data, int position) {

        LinearLayout rootView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.practice_list_item, null);

        TextView titleTv = rootView.findViewById(R.id.practice_list_item_title_tv);
        TextView bzTv = rootView.findViewById(R.id.practice_list_item_bz_tv);
        TextView timeTv = rootView.findViewById(R.id.practice_list_item_time_tv);
        TextView plTv = rootView.findViewById(R.id.practice_list_item_pl_tv);
        TextView stateTv = rootView.findViewById(R.id.practice_list_item_state_tv);

        PracticeItem item = (PracticeItem) data;
        String title = item.title;

        // Titles longer than 10 characters keep their first 10 characters followed by "...".
        if (title.length() > 10) {
            title = title.substring(0, 10);
            title += "...";
        }

        titleTv.setText(title);
        bzTv.setText(item.bz);

        String beginString = "截止时间:";
        // p_e_time is epoch milliseconds. It is formatted in the device's default time zone behind
        // the "截止时间:" label.
        Date startTime = new Date(item.endTime);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = beginString + dateFormat.format(startTime);

        // Flag 1 shows "答题中" and flag 2 shows a grey "结题". Other flag values leave the label as
        // the layout defines it.
        if (item.flag == 1) {
            stateTv.setText("答题中");
        }

        if (item.flag == 2) {
            stateTv.setText("结题");
            stateTv.setTextColor(Color.rgb(0x80, 0x80, 0x80));
        }

        // The count is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        String plString = "";
        plString += item.plCount;

        plTv.setText(plString);
        timeTv.setText(timeString);

        return rootView;
    }

    @Override
    public void onItemSelected(Object data, int position) {
        final PracticeItem item = (PracticeItem)data;

        final int practiceId = item.id;

        Intent intent = new Intent(this, PracticeShow.class);
        intent.putExtra("p_id", practiceId);
        // Unlike the history screen, this one also passes the author's u_id along with p_id.
        intent.putExtra("u_id", item.userId);
        this.startActivity(intent);
    }
}
