/*
 * Shows one reward's bz text and lets the user post a reply to it. onCreate reads r_id, r_bz and
 * r_bz_param from the starting intent, and an r_id below zero stops setup after an error toast,
 * before any view is wired. Tapping the chart label decodes r_bz_param into the static BirthInfo
 * fields and opens BzShowForm. Tapping the reply row validates the text and posts it as request
 * type 0, and onSucceeded closes the screen when the server returns r_code 0.
 */
package com.example.mls.mdspaipan.reward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.main.common.core.chart.BirthInfo;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.BzShowForm;

import org.json.JSONObject;

public class RewardInteractionF extends NetworkActivity {

    /**
     * Stays 0 when there is no intent. It becomes -1 when the intent lacks r_id, which onCreate
     * then rejects.
     */
    public int rewardId = 0;
    public String bzText = "";
    public String bzParam = "";
    public EditText replyInput = null;
    @Override
    public void onFetchSucceeded(int type){

    }
    @Override
    public void onFetchFailed(int type){

    }
    /**
     * Takes the sex from the last character of bzText: 男 gives 1, 女 gives 0, and any other
     * character or an empty string keeps the default of 1. For example, a bz string ending in 女
     * yields 0.
     */
    public final int detectSex()
    {
        int sex = 1;
        int len = bzText.length();
        if (len > 0) {
            String a = bzText.substring(len - 1, len);
            Log.v("test", "_p_bz sex" + a);
            if (a.equals("男"))
                sex = 1;
            else{
                if (a.equals("女")) {
                    sex = 0;
                }
            }
        }
        return sex;
    }
    @Override
    public void onSucceeded(int type)
    {
        // Only type 0 is handled, which matches the one request this screen sends. A non-zero
        // r_code is passed to handleLoginError without a toast, and a parse error falls through to
        // the failure toast.
        if (type==0){
            //提交回复
            Log.v("test",responseText);
            try{
                JSONObject object=new JSONObject(responseText);
                int r=object.getInt("r_code");
                if (r!=0)
                {
                    LoginManager.handleLoginError(r,this);
                    return;
                }
                Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
                // Returning here keeps the failure toast from also showing after a success.
                return;
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            Toast.makeText(this,"提交失败",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailed(int type) {
    }
    /**
     * Rebuilds the chart by overwriting the shared static BirthInfo fields from bzParam, using the
     * keys RewardInput writes. A payload without sex falls back to detectSex on the bz text. A
     * missing key or bad JSON throws partway through, so some BirthInfo fields may already be
     * overwritten, and BzShowForm is not opened.
     */
    public static void openBzShowForm(RewardInteractionF a)
    {
        boolean s=false;
        try{
            JSONObject u=new JSONObject(a.bzParam);
            BirthInfo.personName =u.getString("name");
            BirthInfo.birthYear =u.getInt("y_y");
            BirthInfo.birthMonth =u.getInt("y_m");
            BirthInfo.birthDay =u.getInt("y_d");
            BirthInfo.birthHour =u.getInt("hour");
            BirthInfo.birthMinute =u.getInt("minite");
            BirthInfo.lunarYear =u.getInt("n_y");
            BirthInfo.lunarMonth =u.getInt("n_m");
            BirthInfo.lunarDay =u.getInt("n_d");
            if (!u.has("sex")){
                BirthInfo.sex =a.detectSex();
                Log.v("test","has no sex "+ BirthInfo.sex);
            }else
            {
                BirthInfo.sex =u.getInt("sex");
                Log.v("test","has sex "+ BirthInfo.sex);
            }
            BirthInfo.yalMode =u.getBoolean("yal");
            BirthInfo.running =u.getBoolean("run");
            BirthInfo.isReal =u.getBoolean("real");
            BirthInfo.zaoMode =u.getBoolean("zao");
            BirthInfo.summerTime =u.getBoolean("summer");
            BirthInfo.city=u.getString("city");
            s=true;
        }catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(a,"数据错误",Toast.LENGTH_SHORT).show();

        }
        // s becomes true only after every field has been read without an exception.
        if(s) {
            Intent intent = new Intent(a, BzShowForm.class);
            a.startActivity(intent);
        }
    }
    public static void closeActivity(RewardInteractionF a)
    {
        a.finish();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_interaction_f);
        Intent intent=getIntent();
        if (intent!=null)
        {
            rewardId=intent.getIntExtra("r_id",-1);
            bzText=intent.getStringExtra("r_bz");
            bzParam=intent.getStringExtra("r_bz_param");
        }
        if(rewardId<0)
        {
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView backImageView=findViewById(R.id.share_sample_list_view_back_iv);
        TextView bzTextView=findViewById(R.id.reward_d_bz_tv);
        TextView ppTextView=findViewById(R.id.reward_d_pp_tv);
        LinearLayout replyLayout=findViewById(R.id.reward_reply_input_ll);
        replyInput=findViewById(R.id.reward_interaction_input_et);
        bzTextView.setText(bzText);
        ppTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardInteractionF.openBzShowForm(RewardInteractionF.this);
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardInteractionF.closeActivity(RewardInteractionF.this);
            }
        });
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=replyInput.getEditableText().toString();
                if (s==null)
                    return;
                s=s.trim();
                String msg;
                // Each failed check breaks out with msg set for the toast after the loop, while a
                // successful send returns before reaching it. Text of 1 to 10 characters after
                // trimming is rejected, so a reply needs at least 11.
                do{
                    if (s.length()<=0)
                    {
                        msg="请输入测算内容";
                        break;
                    }
                    if (s.length()<=10)
                    {
                        msg="测算内容不能少于10个字";
                        break;
                    }
                    // Long replies are cut rather than rejected. For example, a 1500-character
                    // reply is sent as its first 999 characters.
                    if (s.length()>1000)
                        s=s.substring(0,1000-1);
                    String url=RewardInteractionF.this.client.baseUrl+"/bzpp/user/SubmitRReply";
                    // The reply is escaped before it is joined into the form, so an & or = inside
                    // it stays part of the field.
                    String p="r_id="+RewardInteractionF.this.rewardId+"&r_reply="+Uri.encode(s);
                    p=RewardInteractionF.this.client.encodeParams(p);
                    if (p!=null)
                    {
                        Log.v("test",url+","+p);
                        sendRequestWithDialog(0,url,p,"正在提交...");
                        return;
                    }
                    // Reached only when encodeParams returns null.
                    msg="数据错误";
                }while (false);
                Toast.makeText(RewardInteractionF.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
