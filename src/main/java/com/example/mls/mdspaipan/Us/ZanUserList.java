/*
 * Lists the users who liked one article, identified by the a_id extra. initViews sets the title,
 * the query and the API URL for the paged-list base class. parseItems turns each response page
 * into RecordData items, createView renders one row per item, and onItemSelected opens UserView
 * for the tapped user. RecordData fields are reused with other meanings: title holds u_id, author
 * holds u_name, content holds u_p_id, level holds u_sex and timestamp holds z_time.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.RecordData;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/*
点赞用户列表页面，接受一个Intent参数a_id（文章id）
以列表形式显示点赞该文章用户的信息，包括用户姓名、u_p_id、性别和点赞时间
点击某个项目跳转到用户详细页面
 */
public class ZanUserList extends PagedListActivity {

    public int articleId = 0;




    //初始化标题和查询参数
    @Override
    public void initViews(){
        titleView.setText("点赞用户");

        Intent intent = getIntent();
        if(null != intent){
            // -1 is the default when a_id is absent, so a missing extra and a negative id both
            // fall through to the error toast without apiUrl being set.
            articleId = intent.getIntExtra("a_id",-1);
            if(articleId >=0){
                useRemote = false;
                query = "a_id="+articleId;

                ApiClient api_client = client;
                String base_url = api_client.base_url;

                apiUrl = base_url+"/bzpp/user/QueryArticZan";
            }
            else{
                Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
        }
    }


    //输入一个序列化JSON文本
    //返回从该文本中提取的数据列表
    @Override
    public ArrayList<Object> parseItems(String s){
        Log.v("test","initViewByString:"+s);
        ArrayList<Object> result = new ArrayList<>();

        JSONObject jsonObj;
        try{
            jsonObj = new JSONObject(s);
            int rcode = jsonObj.getInt("r_code");

            // A non-zero r_code is handed to LoginManager and null is returned instead of a list.
            // Null is also returned when any field is missing or the JSON is malformed, so one bad
            // node drops the whole page.
            if(rcode !=0){
                LoginManager.handleLoginError(rcode, this);
                return null;
            }


            JSONArray nodes = jsonObj.getJSONArray("r_page");
            int length = nodes.length();

            for(int i=0;i<length;i++){
                JSONObject node = (JSONObject)nodes.get(i);

                RecordData item = new RecordData();
                item.title = node.getString("u_id");
                // z_time is read as a long and later passed to new Date, which treats it as
                // milliseconds since the epoch.
                item.timestamp = node.getLong("z_time");
                item.author = node.getString("u_name");
                item.content = node.getString("u_p_id");
                item.level = node.getInt("u_sex");

                result.add(item);
            }

            return result;

        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }


    //输入由parseItems所返回的项目列表中的一项，以及项目在列表中的位置
    //返回能够表示该项目的View用于展示
    @Override
    public View createView(Object obj, int listIndex){
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout rlayout = (RelativeLayout)inflater.inflate(R.layout.zan_user_item,null);
        TextView leftText = rlayout.findViewById(R.id.zan_user_item_name_tv);
        TextView rightText = rlayout.findViewById(R.id.zan_user_item_time_tv);

        RecordData item = (RecordData)obj;

        //u_id,z_time;u_name;u_p_id;u_sex
        String name = item.author;
        // Names longer than 16 characters keep their first 15 characters plus "...", so a
        // 20-character name is shown as 18 characters.
        if(name.length() > 16) name = name.substring(0,15) + "...";

        String leftStr = name + " (" + item.content + ")";

        int sex = item.level;

        String sexstr;
        // Only 0 shows "女"; every other u_sex value, including 2, shows "男".
        if(sex==0){
            sexstr = " ,女";
        }else{
            sexstr = " ,男";
        }

        leftStr = leftStr+sexstr;
        leftText.setText(leftStr);




        Date date = new Date(item.timestamp);
        // SimpleDateFormat uses the device's default time zone and locale, so the same z_time can
        // show different clock times on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeString = "";

        timeString = sdf.format(date);

        rightText.setText(timeString);

        return rlayout;
    }




    //点击列表中某一项时相应的动作
    @Override
    public void onItemSelected(Object obj, int listIndex){
        //打开用户查看页面

        RecordData itemObj = (RecordData)obj;
        String userId = itemObj.title;

        // Rows without a u_id do nothing when tapped. Otherwise the id is passed to UserView as
        // its u_id extra.
        if(userId==null) userId="";

        if(userId.length() >= 1){
            Intent intent = new Intent(this, UserView.class);

            intent.putExtra("u_id",itemObj.title);

            startActivity(intent);
        }
    }
}
