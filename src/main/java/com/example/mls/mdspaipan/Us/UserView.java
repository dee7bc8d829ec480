/*
 * Shows one user's phone number, name, sex, age and city. onCreate binds the five text views,
 * reads the u_id extra and, when it is non-empty, fetches QueryUserSelf with job id 0.
 * onFetchSucceeded then parses responseText as JSON and fills the views, while onFetchFailed only
 * shows an error toast. The views must be bound in onCreate before any fetch result is applied.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.NetworkActivity;

import com.example.mls.mdspaipan.R;

import org.json.JSONObject;

/*
用户详细界面，接受一个Intent参数u_id
显示该用户的手机号码，用户姓名、性别、年龄和城市属性
 */
public class UserView extends NetworkActivity {
    public TextView ageView;
    public TextView cityView;
    public TextView sexView;
    public TextView nameView;
    public TextView phoneView;


    //关闭页面
    public static void closeView(UserView view){
        view.finish();
    }

    @Override
    public void onSucceeded(int jobId) {

    }

    @Override
    public void onFailed(int jobId) {

    }


    @Override
    public void onFetchSucceeded(int jobId) {
        String jsonStr = responseText;
        Log.v("test","initViewByJsonString "+jsonStr);
        // These defaults stay in place if parsing throws, so the screen then shows empty text and
        // an age of "0".
        int age = 0;

        String u_phone = "";
        String u_name = "";
        String u_sex = "";
        String u_city = "";

        try{
            JSONObject jsonObj = new JSONObject(jsonStr);

            u_phone = jsonObj.optString("u_pnumber");


            u_name = jsonObj.optString("u_name");
            // optInt yields 0 when u_sex is absent or not numeric, and the check below turns 0
            // into "女". Any value other than 0 or 1 leaves sex empty.
            int udex = jsonObj.optInt("u_sex");
            age = jsonObj.optInt("u_age");

            u_city = jsonObj.optString("u_city");
            if(udex==0){
                u_sex = "女";
            }
            if(udex==1){
                u_sex = "男";
            }
        }catch (Exception ee){
            ee.printStackTrace();
            Toast.makeText(this,"网络操作错误",Toast.LENGTH_SHORT).show();
        }



        // A literal "nil" value is shown as empty text. Age and sex have no such check.
        if(u_phone.equals("nil")) u_phone = "";
        if(u_name.equals("nil")) u_name = "";
        if(u_city.equals("nil")) u_city = "";


        phoneView.setText(u_phone);
        nameView.setText(u_name);
        sexView.setText(u_sex);
        cityView.setText(u_city);
        ageView.setText("" + age);

    }

    @Override
    public void onFetchFailed(int jobId) {
        Toast.makeText(this,"网络操作错误", Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_view);

        ImageView backIv = findViewById(R.id.user_view_back_iv);

        phoneView = findViewById(R.id.user_view_pnumber_tv);
        nameView = findViewById(R.id.user_view_uname_tv);
        sexView = findViewById(R.id.user_view_usex_tv);
        ageView = findViewById(R.id.user_view_uage_tv);
        cityView = findViewById(R.id.user_view_ucity_tv);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeView(UserView.this);
            }
        });


        Intent intent = getIntent();
        String userId = "";
        if(null != intent){
            userId = intent.getStringExtra("u_id");
            // getStringExtra returns null when the extra is missing, so the value is normalised to
            // "" and the length check below then rejects it.
            if(null==userId) userId = "";
        }


        if(userId.length()>=1){

            ApiClient api_client = client;
            String base_url = api_client.base_url;

            String api_url = base_url+"/bzpp/user/QueryUserSelf";
            String api_para = "u_id="+userId;

            // onFetchSucceeded does not look at the job id, since this screen makes only this one
            // fetch. Example: u_id "42" requests base_url + "/bzpp/user/QueryUserSelf?u_id=42".
            fetchString(0, api_url + "?" + api_para, "");

        }else{
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
        }
    }
}
