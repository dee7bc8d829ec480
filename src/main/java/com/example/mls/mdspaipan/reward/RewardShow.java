/*
 * Displays one reward fetched from the server. onCreate reads r_id and u_id from the intent and
 * sends a QuerySingleReward request with token 0. onSucceeded parses the JSON reply into fields,
 * fills the value, time and chart views, and attaches a RewardShowClick to the chart button. The
 * reply area opens RewardInteractionF or ReplyListView depending on repId, but only once loaded is
 * true. loadReward copies the chart parameters from bzParam into static TimeSettings fields before
 * starting BzShowForm, so that screen depends on this shared global state.
 */
package com.example.mls.mdspaipan.reward;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.reward.ui.RewardShowClick;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class RewardShow extends NetworkActivity {


    /**
     * Starts as the intent's r_id (-1 if absent, which blocks the request), then is overwritten by
     * the server's r_id.
     */
    public  int rewardId = 0;
    public int value = 0;
    public long time = 0;
    public String userId = "";
    public String bz = "";
    public String bzParam = "";

    /**
     * Stays 0 in this class and is passed on to ReplyListView as self_yp.
     */
    public int selfYp = 0;
    /**
     * A negative value selects the RewardInteractionF path in the reply handler; the server's
     * rep_id replaces the default of -1.
     */
    public int repId = -1;
    public TextView valueTv = null;
    public TextView timeTv = null;
    public TextView bzTv = null;
    public TextView ppTv = null;

    /**
     * Set only after a response with r_code 0 parses fully; the reply click checks it so it never
     * acts on default field values.
     */
    public boolean loaded = false;

    /**
     * Returns 0 only when the last character of bz is 女; otherwise, including an empty bz, it
     * returns 1. For example, a bz ending in 男 gives 1 and one ending in 女 gives 0.
     */
    public final int parseSex(){
        int bz_len = bz.length();
        int sex = 1;
        if(bz_len > 0){
            String ch_sex = bz.substring(bz_len-1, bz_len);
            Log.v("test", "_p_bz sex"+ch_sex);
            if(ch_sex.equals("男")){
                sex = 1;
            }else if(ch_sex.equals("女")){
                sex = 0;
            }
        }
        return sex;
    }
    /**
     * Any missing key or wrong type in bzParam throws, shows the data-error toast and skips
     * BzShowForm. TimeSettings fields assigned before the failing key keep their new values.
     */
    public static void loadReward(RewardShow _this){
       boolean ok = true;
        try{
            JSONObject pp_json = new JSONObject(_this.bzParam);
            // Keys are read exactly as spelled here, so they must match the names the server
            // stores in r_bz_param.
            TimeSettings.personName = pp_json.getString("name");
            TimeSettings.birthYear = pp_json.getInt("y_y");
            TimeSettings.birthMonth = pp_json.getInt("y_m");
            TimeSettings.birthDay = pp_json.getInt("y_d");
            TimeSettings.birthHour = pp_json.getInt("hour");
            TimeSettings.birthMinute = pp_json.getInt("minite");
            TimeSettings.lunarYear = pp_json.getInt("n_y");
            TimeSettings.lunarMonth = pp_json.getInt("n_m");
            TimeSettings.lunarDay = pp_json.getInt("n_d");
            if(!pp_json.has("sex")){// no sex stored: take it from the last character of the bz text
                TimeSettings.sex =  _this.parseSex();
                Log.v("test", "has no sex " + TimeSettings.sex);
            }else {
                TimeSettings.sex = pp_json.getInt("sex");
                Log.v("test", "has sex " + TimeSettings.sex);
            }
            TimeSettings.yalMode = pp_json.getBoolean("yal");
            TimeSettings.running = pp_json.getBoolean("run");
            TimeSettings.isReal = pp_json.getBoolean("real");
            TimeSettings.zaoMode = pp_json.getBoolean("zao");
            TimeSettings.summerTime = pp_json.getBoolean("summer");
            TimeSettings.city = pp_json.getString("city");
            ok = true;
        }
        catch (Exception e){
            ok = false;
            e.printStackTrace();
            _this.showDataError();
        }
        // BzShowForm starts only after every TimeSettings field has been copied, because it reads
        // that static state.
        if(ok) {
            _this.startActivity(new Intent(_this, BzShowForm.class));
        }
    }

    public static void closeShow(RewardShow _this){
        _this.finish();
    }

    /**
     * Only token 0, the QuerySingleReward request, is handled; responseText is supplied by
     * NetworkActivity.
     */
    @Override
    public void onSucceeded(int token) {
        if (token == 0) {
            try {
                JSONObject json = new JSONObject(responseText);
                int r_code = json.getInt("r_code");
                // A non-zero r_code goes first to LoginManager.handleLoginError. The data-error
                // toast appears only if that returns false, and the views are never updated.
                if (r_code == 0) {
                    rewardId = json.getInt("r_id");
                    value = json.getInt("r_value");
                    // These values are discarded, but getInt/getString still throw if the keys are
                    // missing, so their absence sends the whole response to the error branch.
                    json.getInt("r_state");
                    time = json.getLong("r_time");
                    json.getInt("r_r_count");
                    json.getString("u_id");
                    bz = json.getString("r_bz");
                    bzParam = json.getString("r_bz_param");
                    repId = json.getInt("rep_id");
                    loaded = true;

                } else {
                    if(!LoginManager.handleLoginError(r_code, this)){
                        showDataError();
                    }
                    return ;

                }
            } catch (Exception e) {
                e.printStackTrace();
                showDataError();
                return ;

            }
            // Reached only after a full parse with r_code 0, so the views never show partial data.
            this.valueTv.setText("悬赏金额：" + value + " (元)");

            // r_time is treated as epoch milliseconds and formatted in the device's default time
            // zone; for example, 0 shows as 1970-01-01 00:00 under UTC.
            Date date = new Date(this.time);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String strDate=simpleDateFormat.format(date);

            this.timeTv.setText(strDate);

            // Without a non-empty bz, ppTv keeps its layout text and gets no listener, so the
            // chart cannot be opened.
            if (bz != null && bz.length() > 0) {
                bzTv.setText(bz);

                ppTv.setText("排盘");
                ppTv.setOnClickListener(new RewardShowClick(this));


            }
        }
    }

    /**
     * Any request failure, whatever the token, shows the same toast, and loaded stays false.
     */
    @Override
    public void onFailed(int token) {
        showDataError();
    }
    @Override
    public void onFetchSucceeded(int token) {

    }

    @Override
    public void onFetchFailed(int token) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_show);

        Intent intent = getIntent();
        if(intent != null){
            // -1 marks a missing id and stops the request below.
            rewardId = intent.getIntExtra("r_id", -1);
            userId = intent.getStringExtra("u_id");

        }
        valueTv = findViewById(R.id.reward_d_value_tv);
        timeTv = findViewById(R.id.reward_d_time_tv);
        bzTv = findViewById(R.id.reward_d_bz_tv);
        ppTv = findViewById(R.id.reward_d_pp_tv);
        LinearLayout reply = findViewById(R.id.reward_reply_input_ll);
        ImageView title_back = findViewById(R.id.share_sample_list_view_back_iv);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeShow(RewardShow.this);
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the response is parsed, the fields hold defaults, so the user is asked to
                // wait instead.
                if(!loaded){
                    Toast.makeText(RewardShow.this, "请等待网络操作完成", Toast.LENGTH_SHORT).show();
                }else {

                    // With no rep_id, the interaction screen gets only the id and chart.
                    // Otherwise, ReplyListView also receives the value, time, owner id, rep_id and
                    // self_yp.
                    if(repId < 0) {
                        Intent intent = new Intent(RewardShow.this, RewardInteractionF.class);
                        intent.putExtra("r_id", rewardId);
                        intent.putExtra("r_bz", bz);
                        intent.putExtra("r_bz_param", bzParam);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(RewardShow.this, ReplyListView.class);
                        intent.putExtra("r_id", rewardId);
                        intent.putExtra("r_bz", bz);

                        intent.putExtra("r_value", value);
                        intent.putExtra("r_time", time);
                        intent.putExtra("mingzhu_id", userId);
                        intent.putExtra("rep_id",repId);
                        intent.putExtra("self_yp", selfYp);
                        intent.putExtra("r_bz_param", bzParam);
                        startActivity(intent);
                    }
                }
            }
        });
        // With an invalid id, nothing is requested, so loaded stays false and the reply area keeps
        // showing the wait toast.
        if(rewardId >= 0) {
            String _apiPath = "/bzpp/user/QuerySingleReward";

            String api_url = client.baseUrl + _apiPath;
            // The u_id sent is LoginManager.mobile, the logged-in user, not the userId taken from
            // the intent.
            String param = "u_id=" + LoginManager.mobile + "&" +
                    "r_id=" + rewardId;

            if (param != null) {
                Log.v("test", api_url + "," + param);
                // Token 0 here is what onSucceeded checks to recognise this response.
                sendRequestWithDialog(0, api_url, param, "正在获取...");
            }
        }else{
            Toast.makeText(RewardShow.this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDataError(){
        Toast.makeText(RewardShow.this, "数据错误", Toast.LENGTH_SHORT).show();
    }
}
