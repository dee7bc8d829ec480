/*
 * Collects user feedback text and posts it to /bzpp/user/SubmitFk. When the launching Intent has
 * bfx set to true, onCreate builds a birth-time sentence from ChartSettings fields. That sentence
 * is shown above the input and prepended to the submitted text; otherwise the line is hidden.
 * onSucceeded reads r_code and closes the screen on 0, while the fetch callbacks and onFailed do
 * nothing.
 */
package com.example.mls.mdspaipan.Us;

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

import app.calravio.listener.ChartSettings;
import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

public class FkView extends NetworkActivity {
    public EditText contentInput = null;
    public LinearLayout submitLayout = null;
    // 出生时间信息
    public String birthInfo = "";
    /**
     * Set from the bfx extra, defaulting to false when the extra or the Intent is missing.
     */
    public boolean withBirthInfo = false;

    @Override
    public void onFetchSucceeded(int flag) {}
    @Override
    public void onFetchFailed(int flag) {}

    public static void goBack(FkView activity) {
        activity.finish();
    }

    @Override
    public void onFailed(int flag) {}
    @Override
    public void onSucceeded(int reqId) {
        try {
            String ansstr = this.responseText;
            Log.v("test", "onQuerySucced ans:" + ansstr);

            JSONObject obj = new JSONObject(ansstr);
            int code = obj.getInt("r_code");
            if (code != 0) {
                // The failure toast is shown only when LoginManager.handleLoginError returns false
                // for the non-zero code.
                if (LoginManager.handleLoginError(code, this)== false) {
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            Toast.makeText(this, "提交成功，感谢反馈", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        this.setContentView(R.layout.activity_fk_view);

        withBirthInfo = false;
        Intent intent = getIntent();
        if (intent != null) {
            withBirthInfo = intent.getBooleanExtra("bfx", false);
        }

        // 首先初始化用户出生时间信息文字
        TextView btimeText = (TextView) findViewById(R.id.fk_view_content_btime_tv);
        if (withBirthInfo) {
            // The date parts come from ChartSettings.colorB, colorC and colorD, and the time from
            // colorE and colorF. They are joined by appendIntAndText with 日 and 分 suffixes.
            birthInfo = StringUtils.appendIntAndText(StringUtils.newBuilder("出生时间: 阳历").append(ChartSettings.colorB).append(".")
                    .append(ChartSettings.colorC).append("."), ChartSettings.colorD, "日");
            birthInfo = StringUtils.appendIntAndText(new StringBuilder().append(birthInfo)
                    .append(ChartSettings.colorE).append("时"), ChartSettings.colorF, "分");
            // colorA equal to 1 appends 男; any other value appends 女.
            birthInfo = ChartSettings.colorA == 1 ? StringUtils.concat(new StringBuilder(), birthInfo, " 男")
                    : StringUtils.concat(new StringBuilder(), birthInfo, " 女");

            birthInfo = StringUtils.concat(new StringBuilder(), birthInfo,
                    "，请反馈实际历史情况(出生时间和八字无需再输入):");
            btimeText.setText(birthInfo);
        } else {
            btimeText.setVisibility(View.GONE);
        }

        ImageView backView = (ImageView) findViewById(R.id.fk_view_title_back_iv);
        contentInput = (EditText) findViewById(R.id.fk_view_content_et);
        submitLayout = (LinearLayout) findViewById(R.id.fk_view_submit_ll);

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentInput.getEditableText().toString();
                if (content != null)
                    content = content.trim();

                // Checked on the trimmed text: fewer than 5 characters shows a toast and sends
                // nothing.
                if (content.length() < 5) {
                    Toast.makeText(FkView.this, "反馈不可少于5个字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 太长只取前面一部分
                if (content.length() > 1000)
                    content = content.substring(0, 999);

                // With birth info, the sentence and the text are joined first and encoded as one
                // content value, so the server gets a single field.
                String queryStr = withBirthInfo ? StringUtils.concat("content=",
                        Uri.encode(StringUtils.concat(new StringBuilder(), birthInfo, content))) : StringUtils.concat("content=", Uri.encode(content));
                queryStr = client.encodeParams(queryStr);
                // Nothing is sent when encodeParams returns null.
                if (queryStr != null) {
                    String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/SubmitFk");
                    sendRequestWithDialog(0, url, queryStr, "");
                }
            }
        });

        // 设置返回按钮监听器
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack(FkView.this);
            }
        });
    }
}
