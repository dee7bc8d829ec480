/*
 * Lets the user post a paid request made of an amount, a bz string picked through BzTimeInput, and
 * the chart data held in the static BirthInfo fields. Tapping the bz row starts BzTimeInput with
 * request code 99. onActivityResult stores the returned string in bzTimeString and shows it in
 * bzInputText. The submit tap requires the agreement box, an integer from 10 to 500 and a
 * non-blank bz string, then serializes BirthInfo to JSON and posts a form through
 * sendRequestWithDialog with type 0. The server's reply arrives in onSucceeded, which closes the
 * screen when r_code is 0.
 */
package com.example.mls.mdspaipan.reward;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.main.common.core.chart.BirthInfo;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.BzTimeInput;
import com.example.mls.mdspaipan.Us.PracticeInputNote;

import org.json.JSONObject;

public class RewardInput extends NetworkActivity {
    public RelativeLayout bzInputLayout = null;
    public LinearLayout submitLayout = null;
    public TextView bzInputText = null;
    public EditText valueInput = null;
    public CheckBox agreeCheckBox = null;
    /**
     * Mirrors the agreement checkbox. It is written only by the checkbox's change listener and is
     * tested first on every submit tap.
     */
    public boolean agreed = false;
    /**
     * Cleared in onActivityResult whenever a non-empty bz string arrives.
     */
    public boolean pendingBzTime = false;
    /**
     * Raw string returned by BzTimeInput. It stays null until a result with code 32 for request 99
     * arrives, and submit rejects it while it is null or empty.
     */
    public String bzTimeString = null;

    public static void openPracticeNote(RewardInput a)
    {
        Intent intent=new Intent(a,PracticeInputNote.class);
        a.startActivity(intent);
    }
    /**
     * Request code 99 is the value onActivityResult switches on to read the bz string, so changing
     * it here alone would make the result fall into the default branch and be ignored.
     */
    public static void openBzTimeInput(RewardInput a)
    {
        Intent intent=new Intent(a,BzTimeInput.class);
        a.startActivityForResult(intent,99);
    }
    public static void closeActivity(RewardInput a)
    {
        a.finish();
    }
    @Override
    public void onFetchSucceeded(int type){

    }
    @Override
    public void onFetchFailed(int type){

    }
    /**
     * Parses responseText from the submit request. An r_code of 0 means the request was accepted.
     * Any other code goes to LoginManager.handleLoginError with no toast. Malformed JSON or a
     * missing r_code is caught and falls through to the failure toast.
     */
    @Override
    public void onSucceeded(int type)
    {
        try{
            JSONObject object=new JSONObject(responseText);
            int r=object.getInt("r_code");
            if(r!=0)
            {
                LoginManager.handleLoginError(r,RewardInput.this);
                return;
            }
            Toast.makeText(RewardInput.this,"提交成功！请耐心等待",Toast.LENGTH_SHORT).show();
            // The return after finish keeps the failure toast below from also showing.
            finish();
            return;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Toast.makeText(RewardInput.this,"提交失败！",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailed(int type)
    {
        Toast.makeText(RewardInput.this,"提交失败！",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("test","p i onActivityResult");
        // Only result code 32 counts as a delivered bz string. A cancel or any other code leaves
        // both the label and bzTimeString as they were.
        if (resultCode!=32)
        {
            return;
        }
        switch (requestCode)
        {
            case 99:{
                // bzTimeString is overwritten even when the extra is null or empty. In that case
                // the label keeps its old text, but the next submit fails its bz check.
                bzTimeString=data.getStringExtra("bz_str");
                Log.v("test","p i bz_time_input:\n"+bzTimeString);
                if (bzTimeString!=null&&bzTimeString.length()>0)
                {
                    bzInputText.setText(bzTimeString);
                    if (pendingBzTime)
                    {
                        pendingBzTime=false;
                    }
                }
            }
            break;
            default:
                Log.v("test","p i bz_time_input:"+requestCode);
                break;
        }
    }

    /**
     * Binds the views and wires every listener. The fields must be assigned here, before any tap,
     * because the submit handler reads valueInput and bzInputText directly.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_input);
        bzInputLayout = this.findViewById(R.id.reward_input_bz_input_rl);
        submitLayout = this.findViewById(R.id.reward_input_submit_ll);

        ImageView backImageButton = findViewById(R.id.practice_input_title_back_iv);
        TextView noteTextView = findViewById(R.id.reward_input_note_tv);
        agreeCheckBox = findViewById(R.id.reward_tk_cb);
        valueInput = findViewById(R.id.reward_input_value_input_et);
        bzInputText = findViewById(R.id.reward_input_bz_input_tv);

        noteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardInput.openPracticeNote(RewardInput.this);
            }
        });
        bzInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardInput.openBzTimeInput(RewardInput.this);
            }
        });
        backImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RewardInput.closeActivity(RewardInput.this);
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String msg;
                // Agreement is checked first, so no amount or bz message appears until the box is
                // ticked.
                if(!RewardInput.this.agreed)
                {
                    msg="请先阅读了解悬赏条款";
                    Toast.makeText(RewardInput.this,msg,Toast.LENGTH_SHORT).show();
                    return;
                }
                String url=RewardInput.this.client.baseUrl+"/bzpp/user/SubmitReward";
                String valueString=valueInput.getEditableText().toString();
                int value=0;
                // The do/while(false) lets each failing check break out with msg set, and a value
                // left at 0 signals failure below. For example, "abc" throws in parseInt, so value
                // stays 0 and the integer-format message is shown. "600" sets the upper-limit
                // message and resets value to 0. "50" passes with value 50.
                do{
                    if (valueString.length()<=0)
                    {
                        msg="请输入悬赏金额";
                        break;
                    }
                    // Set before parsing so that a parse failure, such as a decimal, letters or a
                    // number beyond int range, shows this message.
                    msg="请输入正确的悬赏金额(>10的整数)";
                    try{
                        value=Integer.parseInt(valueString);
                        if(value<10)
                        {
                            msg="悬赏金额必须大于10元)";
                            value=0;
                            break;
                        }
                        if (value>500)
                        {
                            msg="悬赏金额必须小于500元)";
                            value=0;
                            break;
                        }
                    }catch (Exception e)
                    {
                        // not a number: value stays 0 and the message above is shown
                    }
                }while (false);
                // Any value that passed both bounds is at least 10, so value<=0 means exactly that
                // one of the checks above failed.
                if (value<=0){
                    Toast.makeText(RewardInput.this,msg,Toast.LENGTH_SHORT).show();
                    Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                String bzString=RewardInput.this.bzInputText.getText().toString();
                // Both the stored bzTimeString and the visible label must be non-empty. The label
                // is also trimmed, so text that is only whitespace is rejected.
                if (RewardInput.this.bzTimeString==null||RewardInput.this.bzTimeString.length()<1){
                    Toast.makeText(RewardInput.this,"请输入八字",Toast.LENGTH_SHORT).show();
                    Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bzString==null)
                {
                    Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                bzString=bzString.trim();
                if (bzString.length()<1)
                {
                    Toast.makeText(RewardInput.this,"请输入八字",Toast.LENGTH_SHORT).show();
                    Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                String paramString=null;
                try{
                    // Copies the shared static BirthInfo fields, so the chart last loaded into
                    // BirthInfo is what gets submitted. The keys are the same ones
                    // RewardInteractionF.openBzShowForm reads back, so renaming one here breaks
                    // that reader.
                    JSONObject o=new JSONObject();
                    o.put("name", BirthInfo.personName);
                    o.put("y_y", BirthInfo.birthYear);
                    o.put("y_m", BirthInfo.birthMonth);
                    o.put("y_d", BirthInfo.birthDay);
                    o.put("hour", BirthInfo.birthHour);
                    o.put("minite", BirthInfo.birthMinute);
                    o.put("n_y", BirthInfo.lunarYear);
                    o.put("n_m", BirthInfo.lunarMonth);
                    o.put("n_d", BirthInfo.lunarDay);
                    o.put("sex", BirthInfo.sex);
                    o.put("yal", BirthInfo.yalMode);
                    o.put("run", BirthInfo.running);
                    o.put("real", BirthInfo.isReal);
                    o.put("zao", BirthInfo.zaoMode);
                    o.put("summer", BirthInfo.summerTime);
                    o.put("city", BirthInfo.city);
                    paramString=o.toString();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // paramString is still null only if building the JSON threw.
                if (paramString==null){
                    Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bz string and the JSON are URL-encoded so an & inside them stays in its
                // field; postForm's result replaces the body and a null result aborts the send.
                String postData="r_value="+value+"&r_bz="+Uri.encode(bzString)+"&r_bz_param="+Uri.encode(paramString);
                postData=RewardInput.this.client.encodeParams(postData);
                if (postData!=null) {
                    Log.v("test", url + "," + postData);
                    // Type 0 is the only request this screen sends, and onSucceeded does not look
                    // at the type.
                    sendRequestWithDialog(0, url, postData, "正在提交...");
                    return;
                }
                Toast.makeText(RewardInput.this,"数据错误",Toast.LENGTH_SHORT).show();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RewardInput.this.agreed=isChecked;
            }
        });
    }
}
