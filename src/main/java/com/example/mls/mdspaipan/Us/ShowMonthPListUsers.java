/*
 * Shows a ranked list of users for one month and year by filling in the hooks of the
 * PagedListActivity base class. initViews reads the month and year from the launching Intent and,
 * when both are positive, sets the query and endpoint for the list. parseItems turns each JSON
 * record into a ParamHolder. createView renders one ParamHolder as a row, and onItemSelected opens
 * UserView with the user id that the same holder carries in its value field.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.ParamHolder;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMonthPListUsers extends PagedListActivity {
    @Override
    public void initViews() {
        titleView.setText("月排行");
        Intent intent=getIntent();
        // Both values start at 0, so a null Intent fails the positive check below; getIntExtra
        // returns the -1 default when a key is absent, which fails it too.
        int year=0,month=0;
        if(intent!=null) {
            year=intent.getIntExtra("p_year",-1);
            month=intent.getIntExtra("p_month",-1);
        }
        if(year>0&&month>0){
            useRemote=false;
            query="month="+month+"&year="+year;
            apiUrl= StringUtils.concat(new StringBuilder(), apiClient.baseUrl,
                    "/bzpp/user/QueryMonthListUser");
        }else{
            // No query or apiUrl is assigned on this path; skipSetup is set instead and the user
            // sees an error toast.
            skipSetup=true;
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onItemSelected(Object item,int pos){
        ParamHolder ph=(ParamHolder) item;
        String uid= ph.value;
        if(uid!=null) {
            Intent intent = new Intent(this, UserView.class);
            intent.putExtra("u_id", uid);
            startActivity(intent);
        }
    }
    @Override
    public ArrayList<Object> parseItems(String rs) {
        Log.v("test",	"initViewByString:"+rs);
        JSONArray array;
        JSONObject obj;
        ArrayList<Object> list = new ArrayList<>();
        try {
            obj = new JSONObject(rs);
            int result=obj.getInt("r_code");
            // A non-zero r_code goes to LoginManager.handleLoginError, and null is returned
            // instead of a partial list.
            if(result!=0){
                LoginManager.handleLoginError(result,this);
                return null;
            }
            array = obj.getJSONArray("r_page");
            Object o;
            JSONObject tmp;
            for (int i = 0; i < array.length(); i++) {
                o = array.get(i);
                tmp = (JSONObject) o;
                // ParamHolder fields are reused for other meanings: mode holds u_s, remark holds
                // u_p_id and pageNo holds u_sex, and createView reads mode and pageNo with these
                // meanings.
                ParamHolder ph = new ParamHolder();
                ph.value = tmp.getString("u_id");
                ph.mode= tmp.getInt("u_s");
                ph.name= tmp.getString("u_name");
                ph.remark=tmp.getString("u_p_id");
                ph.pageNo= tmp.getInt("u_sex");
                list.add(ph);
            }
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    @Override
    public View createView(Object ph,int index) {
        ParamHolder prm=(ParamHolder)ph;
        LinearLayout row=(LinearLayout)this.getLayoutInflater().inflate(R.layout.month_list_item, null);
        TextView tv=(TextView) row.findViewById(R.id.month_list_item_ym_tv);
        String name= prm.name;
        // Names longer than 16 characters are shortened by StringUtils.ellipsize with a "..."
        // suffix, for example a 20-character name.
        if(name.length()>16)
            name=StringUtils.ellipsize(name,0,15, new StringBuilder(),"...");
        // pageNo 0 gives 女 and any other value gives 男.
        String sex=prm.pageNo==0?"女":"男";
        StringBuilder builder=StringUtils.newBuilder("对");
        StringUtils.appendIntParts(builder,prm.mode,"题   ",name,",");
        StringUtils.fillLabel(builder,sex,tv);
        return row;
    }
}
