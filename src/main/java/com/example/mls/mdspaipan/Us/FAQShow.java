/*
 * Shows one FAQ entry fetched by its id. onCreate reads n_id from the Intent, rejects a negative
 * or missing id with a toast, and requests /bzpp/user/QuerySingleSysFaq with id=n_id. onSucceeded
 * parses the reply and fills the title and content views. Every other callback is empty, so a
 * failed request leaves the views as laid out.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.NetworkActivity;
import app.util.StringUtils;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FAQShow extends NetworkActivity
{
    public TextView titleView = null;
    public TextView contentView = null;

    @Override
    public void onFetchFailed(int flag)
    {}
    @Override
    public void onFailed(int flag)
    {}
    @Override
    public void onFetchSucceeded(int flag)
    {}

    @Override
    public void onSucceeded(int reqId)
    {
        String text = this.responseText;
        Log.v("test", "onNoteLoadSucced:" + text);
        {
            ArrayList<Object> list = new ArrayList<Object>();
            try
            {
                JSONObject obj = new JSONObject(text);

                int code = obj.getInt("r_code");
                // A non-zero r_code is passed to LoginManager.handleLoginError and is always
                // followed by the network error toast, whatever that call returns.
                if (code != 0)
                {
                    LoginManager.handleLoginError(code, this);
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both title and content must exist in the reply; if either is missing, the
                // exception is only logged and neither view is changed.
                String title = obj.getString("title");
                String cont = obj.getString("content");

                titleView.setText(title);
                contentView.setText(cont);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void goBack(FAQShow activity)
    {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        this.setContentView(R.layout.activity_faqshow);

        // 初始化返回按钮
        ImageView backView = (ImageView)findViewById(R.id.faq_show_title_back_iv);
        // 设置返回按钮监听器
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                goBack(FAQShow.this);
            }
        });

        // 初始化视图
        titleView = (TextView)findViewById(R.id.faq_show_note_title_tv);
        contentView = (TextView)findViewById(R.id.faq_show_note_content_tv);

        // -1 stands for a missing extra; a null Intent also leaves it at -1.
        int noteID = -1;
        Intent intent = this.getIntent();
        if (intent != null)
            noteID = intent.getIntExtra("n_id", -1);

        if (noteID < 0)
        {
            // 显示数据错误
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // 发送网络请求
        String param = StringUtils.concatInt("id=", noteID);
        String url = StringUtils.concat(new StringBuilder(), client.baseUrl, "/bzpp/user/QuerySingleSysFaq");
        // Sent as request id 0 with an empty dialog message; the reply is handled in onSucceeded.
        sendRequestWithDialog(0, url, param, "");
    }
}
