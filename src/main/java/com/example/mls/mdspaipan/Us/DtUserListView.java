/*
 * Lists users returned by one of two server queries, chosen by intent extras: flag 1 queries by
 * score and flag 2 by question number plus right answer, both for the id in p_id. initViews
 * validates the extras, sets the title, and stores query and apiUrl in the PagedListActivity
 * fields. parseItems turns a JSON response into ParamHolder items, createView renders each one as
 * a row, and onItemSelected opens UserView with the chosen item's u_id.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.ParamHolder;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DtUserListView extends PagedListActivity {

    public int mode=0; //1，按得分查询 2，按题目查询
    public int pId=0;
    public int questionNo=0; //题号
    public int score=0;
    public int rightResult=0;//本题正确答案
    @Override
    public void initViews(){
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra becomes -1, which the checks below treat as invalid.
            mode=intent.getIntExtra("flag",-1);
            pId=intent.getIntExtra("p_id",-1);
            questionNo=intent.getIntExtra("p_n",-1);
            score=intent.getIntExtra("p_s",-1);
            rightResult=intent.getIntExtra("r_r",-1);
        }

        // Both mode and pId must be non-negative. Otherwise only an error toast appears and query
        // and apiUrl are left unset.
        if (!((mode<0)||(pId<0))) {
            useRemote = false;

            String apiUrl = null;

            String query = null;

            if(mode==1){//按得分查询

                // A score of 0 is accepted and gives the title "答对0个题目"; only a negative or
                // missing value is rejected.
                if(score<0){
                    Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                String title="答对"+score+"个题目";
                titleView.setText(title);
                query = "p_id=" + pId + "&u_s=" + score;
                apiUrl = client.baseUrl + "/bzpp/user/QueryDtUserByScore";
            }else if(mode==2){//按题号查询
                if(questionNo<0){
                    Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                String title="答对第"+questionNo+"题目";
                titleView.setText(title);
                // For example, p_id 5, question 3 and right answer 2 give "p_id=5&t_no=3&r_r=2".
                // rightResult is not range-checked, so a missing extra is sent as -1.
                query = "p_id=" + pId + "&t_no=" + questionNo+"&r_r="+rightResult;
                apiUrl = client.baseUrl + "/bzpp/user/QueryDtUserByTNo";
            }else {
                return;
            }
            String tag="static "+apiUrl+","+query+",flag ";
            Log.v("test",tag+mode);
            this.query = query;

            this.apiUrl = apiUrl;
        }else {
            Toast.makeText(this,"数据错误",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(Object data,int selectedPos) {
        // value holds the u_id that parseItems stored; a row without one is ignored.
        String u_id= ((ParamHolder)data).value;
        if(u_id!=null){
            Intent intent = new Intent(this, UserView.class);
            intent.putExtra("u_id", u_id);
            startActivity(intent);
        }
    }

    @Override
    public ArrayList<Object> parseItems(String response){
        Log.v("test","initViewByString:"+response);
        ArrayList<Object> dataList = new ArrayList<Object>();
        try{
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("r_code");

            // A nonzero r_code returns null rather than an empty list, after handleLoginError has
            // had a chance to react.
            if(ret!=0){
                LoginManager.handleLoginError(ret, this);
                return null;
            }
            // Each r_page entry reuses ParamHolder's fields: value is u_id, name is u_name, remark
            // is u_p_id and pageNo is the int u_sex. Any missing key throws, and the whole page
            // then yields null.
            JSONArray jArray = object.getJSONArray("r_page");
            for(int i=0;i<jArray.length();++i) {
                JSONObject obj = (JSONObject)jArray.get(i);

                ParamHolder data = new ParamHolder();
                data.value=obj.getString("u_id");
                data.name=obj.getString("u_name");//标题
                data.remark=obj.getString("u_p_id");

                data.pageNo=obj.getInt("u_sex");

                dataList.add(data);
            }
            return dataList;
        }

        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View createView(Object data, int pos){
        LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate (R.layout.month_list_item, null);
        TextView ymTv=itemLayout.findViewById(R.id.month_list_item_ym_tv);

        ParamHolder item_obj= (ParamHolder) data;

        String name=item_obj.name;
        // Names over 16 characters keep their first 15 plus "...", so a 20-character name shows as
        // 18 characters, while a 16-character name is kept whole.
        if(name.length()>16){
            name = name.substring(0, 15)+"...";
        }

        name += " (" + item_obj.remark + ")";//标题
        // A u_sex of 0 shows 女; every other value shows 男.
        name += ","+ (item_obj.pageNo==0?"女":"男");

        ymTv.setText(name);
        return itemLayout;
    }
}
