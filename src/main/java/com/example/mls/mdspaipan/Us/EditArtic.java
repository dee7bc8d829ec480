/*
 * Lets the user edit one existing article and submit it to the server. onCreate reads the
 * article's id, list index, style, title and body from the launching Intent. It fills the inputs
 * and shows a label for styles 1 to 3. The OK button validates the trimmed title and body, then
 * posts them with the id and style to /bzpp/user/UpdateArtic through the NetworkActivity request
 * helpers. onSucceeded checks r_code: on 0 it stores the result in AppState and closes the screen,
 * while onFailed and non-zero codes show a toast instead.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class EditArtic extends NetworkActivity {

    /**
     * Trimmed title and body are captured at submit time; onSucceeded copies title into AppState,
     * so it must be set before the request is sent.
     */
    public String title="";                              // 标题
    public String content="";                            // 正文
    public EditText titleInput = null;                     // 标题
    public EditText contentInput = null;                   // 正文

    public TextView styleView = null;
    /**
     * Filled from the Intent extras a_id, a_index and a_style; -1 means the extra was absent.
     */
    public int articId = -1;
    public int articIndex = -1;
    public int articStyle = -1;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // 初始化窗口
        this.setContentView(R.layout.activity_edit_artic);

        // 初始化文章标题与内容视图
        titleInput = (EditText)findViewById(R.id.artic_input_title_et);
        contentInput = (EditText)findViewById(R.id.artic_input_content_et);

        // 初始化返回与确定按钮
        ImageView backView = (ImageView)findViewById(R.id.activity_artic_input_title_back_iv);
        ImageView OkView = (ImageView)findViewById(R.id.activity_artic_input_title_ok_iv);

        styleView = (TextView)findViewById(R.id.artic_input_style_tv);

        // 设置返回按钮监听器
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                goBack(EditArtic.this);
            }
        });


        OkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 首先检查标题
                boolean ok = true;

                // 检查标题
                title = titleInput.getEditableText().toString();
                if (title != null)
                    title = title.trim();
                else {
                    ok = false;
                }

                // The title only has to be non-empty after trimming, e.g. "  a " passes as "a".
                if (ok && title.length() < 1) {
                    Toast.makeText(EditArtic.this, "请输入标题", Toast.LENGTH_SHORT).show();
                    ok = false;
                }

                // AppHelpers.hasSpecialChars returns true when the text must not be submitted. Its label, "标题", is
                // passed along with the text. Submission stops without a message here, so any
                // feedback has to come from AppHelpers.hasSpecialChars.
                if (ok && AppHelpers.hasSpecialChars(EditArtic.this, "标题", title)) {
                    ok = false;
                }

                // The body is read and checked only once the title has passed, so a title error
                // stops before any body message.
                if (ok) {
                    // 检查正文
                    content = contentInput.getEditableText().toString();
                    if (content != null)
                        content = content.trim();
                    else {
                        ok = false;
                    }

                    // The body needs at least 10 characters after trimming; a 9-character body
                    // shows the toast and nothing is sent.
                    if (ok && content.length() < 10) {
                        Toast.makeText(EditArtic.this, "文章内容不能少于10个字符", Toast.LENGTH_SHORT).show();
                        ok = false;
                    }

                    if (ok && AppHelpers.hasSpecialChars(EditArtic.this, "正文", content)) {
                        ok = false;
                    }
                }

                if(ok) {
                    // The title and body are URL-encoded before they are appended, so an "&" or "="
                    // inside them stays part of the value. articId and articStyle can still
                    // be -1 if the intent data was missing.
                    String queryStr = StringUtils.newBuilder("a_id=").append(articId).append("&a_type=")
                            .append(articStyle).append("&title=").append(Uri.encode(title))
                            .append("&content=").append(Uri.encode(content)).toString();
                    String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/UpdateArtic");
                    // The query goes through client.encodeParams after URL-encoding. Request id 0
                    // is the only id this screen sends, so the callbacks never look at their flag.
                    queryStr = client.encodeParams(queryStr);
                    sendRequestWithDialog(0, url, queryStr, "正在提交...");
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            articId = intent.getIntExtra("a_id", -1);
            // articIndex is read from the Intent only when a_id is valid, because the ||
            // short-circuits. On bad data the inputs stay empty and articStyle stays -1.
            if (articId < 0 || (articIndex = intent.getIntExtra("a_index", -1)) < 0) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                String titleArtic = intent.getStringExtra("art_title");
                String contentArtic = intent.getStringExtra("art_content");
                articStyle = intent.getIntExtra("a_style", -1);
                if (titleArtic != null && titleArtic.length() > 0)
                    titleInput.setText(titleArtic);
                if (contentArtic != null && contentArtic.length() > 0)
                    contentInput.setText(contentArtic);

                // Styles 1, 2 and 3 map to their labels; any other value, including -1, leaves the
                // style view blank.
                String styleText = "";
                if (articStyle == 1) {
                    styleText="基础理论";
                }

                if (articStyle == 2) {
                    styleText="易理展示";
                }

                if (articStyle == 3)
                {
                    styleText="案例分享";
                }

                styleView.setText(styleText);
            }
        }

    }

    public static void goBack(EditArtic activity) {
        activity.finish();
    }

    @Override
    public void onFetchSucceeded(int flag) {

    }

    @Override
    public void onFetchFailed(int flag) {
    }

    /**
     * Called when the request itself fails; only a toast is shown and the screen stays open.
     */
    @Override
    public void onFailed(int flag) {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucceeded(int flag) {
        String str = responseText;
        Log.v("test", str);
        try {
            JSONObject obj = new JSONObject(str);
            // A non-zero r_code is first offered to LoginManager.handleLoginError; the generic
            // failure toast appears only when that returns false.
            int code = obj.getInt("r_code");
            if (code != 0) {
                if (LoginManager.handleLoginError(code, this)== false) {
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Success is recorded in static AppState fields before finish(): result code 9, the
            // list index and the new title. Code that runs after this screen closes can use them
            // to find which entry changed.
            AppState.resultCode = 9;
            AppState.articIndex = articIndex;
            AppState.articTitle = title;

            Toast.makeText(EditArtic.this, "编辑成功", Toast.LENGTH_SHORT).show();
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(EditArtic.this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}
