/*
 * Paged list of reward requests built on PagedListActivity3. setupViews sets the title and points
 * apiPath at QueryAReward. Each page's response goes through parseItems into RewardItem objects,
 * buildView renders one row per item, and onItemSelected opens RewardShow with the item's r_id and
 * u_id. The more button opens a bottom popup, and each of its three entries requires login before
 * starting RewardInput, PracticeHistory or PracticeCtHistory.
 */
package com.example.mls.mdspaipan.reward;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity3;
import app.reward.ui.BottomMenuPopup;
import app.main.common.core.reward.RewardItem;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.PracticeCtHistory;
import com.example.mls.mdspaipan.Us.PracticeHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardListView extends PagedListActivity3 {
    /**
     * Shared by the three popup entries. The clicked view's id selects the screen to open, and any
     * other id does nothing.
     */
    public View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rewardlist_bottom_toreward_ll: {
                    openRewardInput(RewardListView.this);
                    break;
                }
                case R.id.rewardlist_bottom_myreward_ll: {
                    openPracticeHistory(RewardListView.this);
                    break;
                }
                case R.id.rewardlist_bottom_myinteraction_ll: {
                    openCtHistory(RewardListView.this);
                    break;
                }
                default:
                    break;

            }
        }
    };
    public BottomMenuPopup popupWindow = null;
    public static void openRewardInput(RewardListView a){
        // The screen opens only when LoginManager.requireLogin returns true. Otherwise nothing is
        // started here.
        if (LoginManager.requireLogin(a)) {
            Intent intent=new Intent(a,RewardInput.class);
            a.startActivity(intent);
        }
    }
    public static void openPracticeHistory(RewardListView a)
    {
        if (LoginManager.requireLogin(a))
        {
            Intent intent=new Intent(a, PracticeHistory.class);
            a.startActivity(intent);
        }
    }
    public static void openCtHistory(RewardListView a)
    {
        if (LoginManager.requireLogin(a))
        {
            Intent intent=new Intent(a, PracticeCtHistory.class);
            a.startActivity(intent);
        }
    }
    @Override
    public void onMoreClicked(){
        // A new popup is built on every tap and replaces the previous reference. It is anchored to
        // the first child of the content view, which is the activity's inflated layout root, and
        // shown at the bottom centre.
        this.popupWindow = new BottomMenuPopup(this,this.tabClickListener);
        ViewGroup n=(ViewGroup) popupWindow.activity.findViewById(android.R.id.content);
        View rootView=n.getChildAt(0);
        popupWindow.popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    public void setupViews(){
        titleView.setText("悬赏测算");
        this.useServerBase=false;
        // apiPath already holds the full URL, built from client.baseUrl.
        this.apiPath=this.client.baseUrl+"/bzpp/user/QueryAReward";
    }
    @Override
    public ArrayList<Object> parseItems(String p)
    {
        Log.v("test", "initViewByString:" + p);
        ArrayList<Object> list = new ArrayList<>();
        do {
            try {
                JSONObject jo = new JSONObject(p);
                int resultCode = jo.getInt("r_code");
                if (resultCode != 0) {
                    LoginManager.handleLoginError(resultCode,this);
                    return null;
                }
                JSONArray bOjArray = jo.getJSONArray("r_page");
                for (int i = 0; i < bOjArray.length(); i++) {
                    jo = (JSONObject) bOjArray.get(i);
                    RewardItem i0=new RewardItem();
                    i0.rewardId = jo.getInt("r_id");
                    i0.value = jo.getInt("r_value");
                    i0.userId = jo.getString("u_id");
                    i0.bz = jo.getString("r_bz");
                    // r_time is treated as epoch milliseconds, because buildView passes it
                    // straight to Date.
                    i0.time = jo.getLong("r_time");
                    i0.state = jo.getInt("r_state");
                    i0.rCount = jo.getInt("r_r_count");
                    list.add(i0);
                }
            } catch (Exception E) {
                E.printStackTrace();
                return null;
            }
            return list;
        } while (false);
    }
    @Override
    public View buildView(Object o, int i) {
        RewardItem item=(RewardItem)o;
        LinearLayout l0 = (LinearLayout) getLayoutInflater().inflate(R.layout.reward_list_item, null);
        TextView valueTextView=l0.findViewById(R.id.reward_list_item_value_tv);
        TextView bzTextView=l0.findViewById(R.id.reward_list_item_bz_tv);
        TextView timeTextView=l0.findViewById(R.id.reward_list_item_time_tv);
        TextView stateTextView=l0.findViewById(R.id.reward_list_item_state_tv);
        TextView rCountTextView=l0.findViewById(R.id.reward_list_item_rcount_tv);
        String valueString = "赏金 "+item.value+" (元)";
        String stateString;
        int state=item.state;
        // Any state other than 2 shows the open label. Only state 2 gets the closed label and grey
        // text.
        stateString="悬赏中";
        if (state==2) {
            stateString="已结题";
            stateTextView.setTextColor(Color.rgb(128,128,128));
        }
        valueTextView.setText(valueString);
        bzTextView.setText(item.bz);
        Date date=new Date(item.time);
        // The pattern is applied in the device's default time zone and locale, so the same r_time
        // can show differently on different devices.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeTextView.setText("发布日期 "+simpleDateFormat.format(date));
        stateTextView.setText(stateString);
        String rCountString="参与人 "+item.rCount;
        rCountTextView.setText(rCountString);
        return l0;
    }
    @Override
    public void onItemSelected(Object obj,int p)
    {
        RewardItem tag=(RewardItem)obj;
        final int rewardId=tag.rewardId;
        Intent intent2 = new Intent(this,RewardShow.class);
        // RewardShow receives the reward id and its poster's u_id.
        intent2.putExtra("r_id",rewardId);
        intent2.putExtra("u_id",tag.userId);
        startActivity(intent2);
    }
}
