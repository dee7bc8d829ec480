/*
 * Displays one article fetched by id and offers edit and delete through a bottom popup. onCreate
 * requires both a non-negative "a_index" and "a_id" extra. Only then does it show the comment and
 * like counts passed in and request the article body. onSucceeded branches on the request type. A
 * load fills the views and the attached chart text. A successful delete leaves result markers in
 * AppState and closes the screen. deleteArtic sends the request that the REQ_DELETE_ARTIC branch
 * handles.
 */
package com.example.mls.mdspaipan.Us;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.ui.listeners2.ArticBottomPopup;
import app.ui.listeners2.ArticShowConfirmListener;
import app.ui.listeners2.ChartSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ArticShow extends NetworkActivity {
    /**
     * The REQ_ codes are passed to sendRequestWithDialog and come back as the type in onSucceeded.
     * articId and articIndex stay at -1 until read from the intent.
     */
    public int REQ_LOAD_ARTIC = 0, REQ_DELETE_ARTIC = 1, articId = -1, articIndex = -1, articStyle = -1;
    public TextView titleTv,contentTv,styleTv,createTimeTv,commentCountTv,zanCountTv,bzTv,bzPpTv;
    public TextView zanUsersTv;
    public RelativeLayout bzLayout;
    public ArticBottomPopup morePopup;
    public long upTime = -1;
    /**
     * Becomes true only when the intent carries a valid index and id. It gates the edit action.
     */
    public boolean canEdit = false;
    /**
     * Filled from the loaded article's bz_str and bz_param, then handed to
     * ChartSettings.loadFromJson when the chart link is tapped.
     */
    public String bzStr = "",bzParam = "";
    public int zanCount = 0,commentCount = 0;
    /**
     * Used as the click listener for the popup menu, with the action chosen by the id of the
     * clicked view.
     */
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arctic_show_bottom_edit_ll:
                    if(canEdit) {
                        String title = titleTv.getText().toString();
                        String content = contentTv.getText().toString();
                        if (title != null && content != null) {
                            Intent intent = new Intent(ArticShow.this, EditArtic.class);
                            intent.putExtra("art_title", title);
                            intent.putExtra("art_content", content);
                            intent.putExtra("a_style", articStyle);
                            intent.putExtra("a_id", articId);
                            intent.putExtra("a_index", articIndex);

                            startActivity(intent);
                            // This screen closes after starting EditArtic. The editor receives the
                            // displayed title and content along with the id, style and list index.
                            finish();

                        }
                    }
                    break;
                case R.id.arctic_show_bottom_delete_ll:
                    confirmDelete(ArticShow.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artic_show);
        titleTv = (TextView) findViewById(R.id.artic_show_title_tv);
        contentTv = (TextView) findViewById(R.id.artic_show_content_tv);
        styleTv = (TextView) findViewById(R.id.artic_show_style_tv);
        createTimeTv = (TextView) findViewById(R.id.artic_show_atime_tv);
        TextView updateTimeTv = findViewById(R.id.artic_show_utime_tv);
        bzLayout = findViewById(R.id.activity_artice_show_bz_rl);

        ImageView finishIv = (ImageView) findViewById(R.id.activity_artic_show_title_back_iv);
        ImageView moreIv = (ImageView) findViewById(R.id.activity_artic_show_title_more_iv);
        bzTv = (TextView) findViewById(R.id.practice_show_bz_tv);
        bzPpTv = (TextView) findViewById(R.id.practice_show_bz_pp_tv);
        ImageView commentIv = (ImageView) findViewById(R.id.artic_show_content_pl_click_iv);
        commentCountTv = (TextView) findViewById(R.id.artic_show_content_pl_count_tv);
        zanCountTv = (TextView) findViewById(R.id.artic_show_content_zan_count_tv);
        zanUsersTv = (TextView) findViewById(R.id.artic_show_content_zan_usershow_tv);

        zanUsersTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticShow.this,ZanUserList.class);
                intent.putExtra("a_id",articId);
                startActivity(intent);
            }
        });

        commentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticShow.this,ArticPlList.class);
                intent.putExtra("a_id",articId);
                startActivity(intent);
            }
        });
        contentTv.setTextIsSelectable(true);

        bzPpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chart screen opens only when loadFromJson reports success.
                if(ChartSettings.loadFromJson(bzParam,bzStr)){
                    Intent intent = new Intent(ArticShow.this,BzShowForm.class);
                    startActivity(intent);
                }
            }
        });

        finishIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        moreIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        morePopup = new ArticBottomPopup(ArticShow.this, actionClickListener);
                        // The popup is anchored to the first child of the activity's content root
                        // and shown at the bottom centre.
                        ViewGroup group = (ViewGroup) (morePopup.activity.findViewById(android.R.id.content));
                        View pick = group.getChildAt(0);
                        morePopup.popupWindow.showAtLocation(pick, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
        );
        canEdit = false;
        Intent intent = getIntent();
        if (intent != null) {
           articIndex = intent.getIntExtra("a_index",-1);
            if(articIndex >= 0) {
                articId = intent.getIntExtra("a_id", -1);
                if(articId >= 0) {
                    // Missing count extras read as -1. The comment count is shown as it is, while
                    // the like count is shown only when it is 0 or more. The like-users link is
                    // hidden for 0 or less.
                    commentCount = intent.getIntExtra("a_pl",-1);
                    zanCount = intent.getIntExtra("a_zan",-1);
                    upTime = intent.getLongExtra("up_t",-1);
                    canEdit = true;
                    commentCountTv.setText(commentCount+"");
                    if(zanCount >= 0){
                        zanCountTv.setText(zanCount+"");
                    }
                    zanUsersTv.setVisibility(View.VISIBLE);
                    if(zanCount <= 0){
                        zanUsersTv.setVisibility(View.GONE);
                    }
                    // The article is requested only after both the index and id checks pass.
                    String url = client.serverUrl + "/bzpp/user/QuerySingleArtic";
                    String content = "a_id="+articId;
                    sendRequestWithDialog(REQ_LOAD_ARTIC,url,content,"正在加载...");
                }
            }
        }
        // A single toast covers a missing or negative index or id.
        if(!canEdit){
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchSucceeded(int type) {

    }

    @Override
    public void onFetchFailed(int type) {

    }

    @Override
    public void onSucceeded(int type) {
        if(type == REQ_LOAD_ARTIC){
            Log.v("test", responseText);
            try {
                JSONObject jo = new JSONObject(responseText);
                int r_res = jo.getInt("r_code");
                // optString, optInt and optLong return "", 0 and 0 for missing keys. An article
                // without a_type therefore gets a blank style label.
                if (r_res == 0) {
                    String msg = jo.optString("a_title");
                    String content = jo.optString("a_content");
                   int styleReal = jo.optInt("a_type");
                   articStyle = styleReal;
                   long timeStamp = jo.optLong("a_time");
                   bzStr = jo.optString("bz_str");
                   bzParam = jo.optString("bz_param");
                    showCreateTime(timeStamp);
                    String textStyle = "";
                    // Types 3, 2 and 1 map to their labels, and any other value leaves the label
                    // empty.
                    if(styleReal == 3){
                        textStyle = "案例分享";
                    }else  if(styleReal == 2){
                        textStyle = "易理展示";
                    }else  if(styleReal == 1){
                        textStyle = "基础理论";
                    }
                    styleTv.setText(textStyle);
                    titleTv.setText(msg);
                   contentTv.setText(content);
                   // An empty chart string hides the whole chart layout. A non-empty one shows the
                   // string and labels the button.
                   if(bzStr != null && bzStr.length()>0){
                       bzTv.setText(bzStr);
                       bzPpTv.setText("排盘");
                   }else{
                       bzLayout.setVisibility(View.GONE);
                   }
                   // articStyle holds the loaded a_type, so the chart layout is shown only for
                   // case sharing.
                   if(articStyle != 3){
                       bzLayout.setVisibility(View.GONE);
                   }

                } else {
                    Toast.makeText(ArticShow.this, "数据加载错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Parse errors here are only printed, with no toast.
                ex.printStackTrace();
            }

        }
        if(type == REQ_DELETE_ARTIC){
            try {
                JSONObject jo = new JSONObject(responseText);
                int r_res = jo.getInt("r_code");
                if (r_res != 0) {
                   // handleLoginError's result decides whether the generic network-error toast is
                   // still needed. It is shown only when that call returns false.
                   if(!LoginManager.handleLoginError(r_res,ArticShow.this)){
                       Toast.makeText(ArticShow.this, "网络错误", Toast.LENGTH_SHORT).show();
                   }
                } else {
                    // Result code 8 and the article's list index are left in AppState before the
                    // screen closes.
                    AppState.resultCode = 8;
                    AppState.articIndex = articIndex;
                    Toast.makeText(ArticShow.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }catch (Exception ex) {
                ex.printStackTrace();

                Toast.makeText(ArticShow.this, "数据错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailed(int type) {
        // The same toast is shown for a failure of either request type.
        Toast.makeText(ArticShow.this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the millisecond timestamp down to the second. A missing a_time arrives as 0 and
     * shows the epoch start.
     */
    public final void showCreateTime(long acreateTime) {
        Date dt = new Date(acreateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String uptime = sdf.format(dt);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(uptime);
        createTimeTv.setText(sb.toString());
    }

    public static void confirmDelete(final ArticShow build) {
        // The cancel button only dismisses the dialog. The confirm button is handled by
        // ArticShowConfirmListener.
        new AlertDialog.Builder(build).setMessage("删除此文章").setNegativeButton("取消", null).setPositiveButton("确定", new ArticShowConfirmListener(build)).show();
    }


    /**
     * Sends the id through client.encodeParams, while the load request in onCreate sends its body
     * as plain text. The response arrives in onSucceeded as REQ_DELETE_ARTIC.
     */
    public static void deleteArtic(ArticShow build) {
        ApiClient fac = build.client;
        String url = fac.serverUrl+"/bzpp/user/DeleteArtic";
        String content = "a_id="+build.articId;
        content = build.client.encodeParams(content);
        build.sendRequestWithDialog(build.REQ_DELETE_ARTIC,url,content,"正在提交...");
    }
}
