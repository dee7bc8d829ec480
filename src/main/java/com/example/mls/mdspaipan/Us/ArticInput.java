/*
 * Lets a user write an article (a title, a body and, for case-sharing type 3, a chart string
 * picked in BzTimeInput) and post it to the server. onCreate wires the buttons and may prefill the
 * form from a shared intent. It also sends request 1 to learn the user's write state, which it
 * stores in TimeSettings.yIndex. The OK button first shows a confirmation dialog, and submit
 * validates, encodes and sends request 0. NetworkActivity calls back onSucceeded or onFailed with
 * the same request code, and success on request 0 closes the screen.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.NetworkActivity;
import app.settings.ReportText;
import app.ui.listeners2.ArticInputDeleteListener;
import app.ui.listeners2.ArticInputNoopListener;
import app.ui.listeners2.TimeSettings;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import org.json.JSONObject;

public class ArticInput extends NetworkActivity {


    /**
     * title and content hold the trimmed, length-capped values that submit copies from the edit
     * fields just before sending.
     */
    public String title="";
    public String content="";
    public EditText titleInput;
    public EditText contentInput;
    /**
     * Article type comes from the intent extra a_type and defaults to 3; only type 3 shows the
     * chart input row and requires a chart string.
     */
    public int articType=3;
    /**
     * bzStr is the chart text shown in bzTextView and sent as bz_str; bzParam is the JSON from
     * TimeSettings.toJson() sent as bz_param. Both start empty and must be filled for type 3
     * before submit.
     */
    public String bzStr = "";
    public String bzParam = "";
    public RelativeLayout bzInputLayout=null;
    public TextView bzTextView= null;


    @Override
    public void onFailed(int requestCode){
        // The same toast is shown for a transport failure of either request code.
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSucceeded(int requestCode) {
       Log.v("test",responseText);

        // Request code 0 is the article submission sent by submit.
        if(requestCode==0) {
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                int rCode = jsonObject.getInt("r_code");
                if (rCode != 0) {
                    // LoginManager returns true when it has handled a login-related code itself,
                    // and then no failure toast is shown here.
                    if (LoginManager.handleLoginError(rCode, this)) return;
                    // Code 14 means the user may not post, and the generic failure toast still
                    // follows it.
                    if (rCode == 14)
                        Toast.makeText(this, "只有授权用户，或上月排行的用户才能发表文章", Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
                    // Success closes the screen, so the typed text is not kept.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Request code 1 is the write-state query sent from onCreate. Its u_state is stored in
        // TimeSettings.yIndex, and submit refuses to send when that value is 2.
        if(requestCode==1) {// 查询用户状态
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                int rCode = jsonObject.getInt("r_code");
                if (rCode == 0) {
                    TimeSettings.yIndex= jsonObject.getInt("u_state");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "网络故障", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFetchFailed(int requestCode){}
    @Override
    public void onFetchSucceeded(int requestCode){}

    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used by openBzTimeInput, and 32 is the result code that must come
        // back for the chart data to be taken.
        if(resultCode==32&&requestCode==99){//返回
            bzStr = data.getStringExtra("bz_str");
            // An empty or missing bz_str leaves the previous text in the view. bzStr is then
            // re-read from the view, so it keeps its last value.
            if(bzStr!= null && bzStr.length()>0)bzTextView.setText(bzStr);
            bzStr= bzTextView.getText().toString();
            bzStr= bzStr.trim();
            // The JSON form is taken from the shared TimeSettings state, not from the returned
            // intent.
            bzParam = TimeSettings.toJson();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_artic_input);
        bzStr = "";
        titleInput = (EditText) findViewById(R.id.artic_input_title_et);
        contentInput = (EditText) findViewById(R.id.artic_input_content_et);
        ImageView ok = (ImageView)findViewById(R.id.activity_artic_input_title_ok_iv);
        ImageView back = (ImageView)findViewById(R.id.activity_artic_input_title_back_iv);
        bzInputLayout = (RelativeLayout) findViewById(R.id.practice_input_bz_input_rl);
        bzTextView = (TextView) findViewById(R.id.practice_input_bz_input_tv);
        TextView artic_artic_input_note_tv=(TextView) findViewById(R.id.artic_artic_input_note_tv);

        LinearLayout title_ll= (LinearLayout)findViewById(R.id.artic_input_title_ll);
        LinearLayout content_ll= (LinearLayout)findViewById(R.id.artic_input_content_ll);

        bzInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBzTimeInput(ArticInput.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(ArticInput.this);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit(ArticInput.this);
            }
        });
        artic_artic_input_note_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNote(ArticInput.this);
            }
        });
        Intent intent = getIntent();

        if (intent != null) {
            String text="";
            boolean share=false;
            // With b_share set, the chart comes from TimeSettings, and text longer than one
            // character is put in the body under a "(可编辑)" header line.
            share= intent.getBooleanExtra("b_share",false);
            articType = intent.getIntExtra("a_type",3);
            if(share) {
                // Saved content is only read when TimeSettings.flagF is set; otherwise text
                // stays empty and nothing is prefilled.
                if(TimeSettings.flagF)text= intent.getStringExtra("saved_content")  ;
                bzStr= TimeSettings.buildTitle();
                bzParam= TimeSettings.toJson();
                if(bzStr!=null && bzStr.length()>0) bzTextView.setText(bzStr);
                if(text!=null && text.length()>1)contentInput.setText("(可编辑)\n"+text);
            }
            // Non-case types hide the chart input, and submit then sends fixed chart values
            // instead.
            if(articType!=3){
                bzInputLayout.setVisibility(View.GONE);
            }
        } else Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();

        if(LoginManager.isLogonValid(this)) {
            // yIndex is reset to 0 before the query. If the reply fails or carries a non-zero
            // r_code, it stays 0 and submit is not blocked by it.
            TimeSettings.yIndex = 0;
            String param = "u_id=" + LoginManager.mobile;
            String url = client.baseUrl + "/bzpp/user/QueryWrite";
            sendRequest(1,url , param);
        }

    }


    /**
     * The result comes back in onActivityResult under request code 99.
     */
    public static void openBzTimeInput(ArticInput input) {
        Intent intent = new Intent(input, BzTimeInput.class);
        input.startActivityForResult(intent, 99);
    }

    public static void close(ArticInput input) {
        input.finish();
    }

    /**
     * Nothing is sent from here; the dialog's two listeners decide what happens next.
     */
    public static void confirmSubmit(ArticInput input) {
        new AlertDialog.Builder(input)
                .setTitle("文章提交")
                .setMessage("文章提交后将不可修改其内容，是否提交？")
                .setPositiveButton("提交", new ArticInputDeleteListener(input))
                .setNegativeButton("取消", new ArticInputNoopListener(input))
                .create().show();
    }

    public static void openNote(ArticInput input) {
        // ReportText.content selects the note that NoteForm shows, so it is set before the
        // activity starts.
        ReportText.content="articplnote";
        input.startActivity(new Intent(input,NoteForm.class));
    }

    /**
     * Checks run in order, and each failure returns early: login, membership, write state, then a
     * non-empty title free of special characters, then a body of at least 10 characters after
     * trimming, also free of special characters. For type 3 it also needs a chart string and its
     * JSON.
     */
    public static void submit(ArticInput input){
        if (!LoginManager.requireLogin(input)) {return;}
        if (!MemberAuth.checkMember(input)) return;
        if(TimeSettings.yIndex==2) {
            AppHelpers.showToast(input, "操作失败");
            return;
        }
        input.title = input.titleInput.getEditableText().toString();
        if(input.title==null) {return;}
        input.title = input.title.trim();
        if(input.title.length()<1){
            Toast.makeText(input, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppHelpers.hasSpecialChars(input,"标题",input.title)) return ;

        input.content=input.contentInput.getEditableText().toString();
        if(input.content==null) {return;}
        input.content=input.content.trim();
        if(input.content.length()<10){
            Toast.makeText(input, "正文(或案例论断)信息不能少于10个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if(AppHelpers.hasSpecialChars(input,"正文",input.content)) return ;
        // Caps are applied after validation: a 25-character title is sent as its first 20
        // characters, and a 2500-character body as its first 2000.
        if(input.title.length()>20)input.title=input.title.substring(0,20);
        if(input.content.length()>2000)input.content=input.content.substring(0,2000);
        if(input.articType==3){
            if(input.bzStr==null || input.bzStr.length()<1){
                Toast.makeText(input, "请输入案例的八字信息", Toast.LENGTH_SHORT).show();
                return;
            }
            if(input.bzParam.length()<1){
                AppHelpers.showToast(input, "数据错误");return;
            }
        }else{
            // Other types send the fixed strings bzs and bzp for the chart fields.
            input.bzStr = "bzs";
            input.bzParam = "bzp";
        }
        Log.v("test","bz_param"+input.bzParam);
        // The values are URL-encoded here and the whole string is passed through client.encode.
        String param= "style="+input.articType+"&title=" + Uri.encode(input.title) + "&content=" + Uri.encode(input.content) +
                "&bz_str=" +Uri.encode(input.bzStr)+"&bz_param="+Uri.encode(input.bzParam);
        // encodeParams transforms the whole form string before it is posted.
        String p2 = input.client.encodeParams(param);
        String url = input.client.baseUrl+"/bzpp/user/SubmitArtic";
        // The reply arrives in onSucceeded with request code 0.
        input.sendRequestWithDialog(0,url,p2,"正在提交...");

    }



}
