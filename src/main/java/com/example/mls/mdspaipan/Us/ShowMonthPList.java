/*
 * Lists the months that have rankings, using the paging base class, and opens the user list for
 * the month the user taps. parseItems turns each server reply into year and month pairs,
 * createView draws each pair as "year-month", and onItemSelected passes the pair on as extras.
 * initViews sets the title and the query URL for the base class.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.LoginManager;
import app.settings.PagedListActivity;
import app.ui.listeners2.IntPair;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMonthPList extends PagedListActivity{

    @Override
    public void onItemSelected(Object item, int i) {
        // A null item is ignored. Otherwise, the year and month travel as the int extras p_year
        // and p_month.
        if(item != null){
            IntPair pair = (IntPair)item;
            int month = pair.second;
            int year = pair.first;
            Intent intent = new Intent(this,ShowMonthPListUsers.class);
            intent.putExtra("p_month", month);
            intent.putExtra("p_year", year);

            startActivity(intent);

        }
    }

    @Override
    public ArrayList<Object> parseItems(String jsonString) {
        Log.v("test","month list initViewByString:"+jsonString);
        ArrayList<Object> list = new ArrayList<Object>();
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            int code = jsonObject.getInt("r_code");
            // Any code other than 0 goes to the login error handler, and null is returned instead
            // of an empty list.
            if(code != 0){
                LoginManager.handleLoginError(code, this);
                return null;
            }

            JSONArray array = jsonObject.getJSONArray("r_page");
            for(int i=0;i<array.length();i++){
                // Each entry of r_page must hold both year and month. If either is missing, the
                // whole page is given up.
                JSONObject object = (JSONObject)array.get(i);
                IntPair par = new IntPair();
                par.first = object.getInt("year");
                par.second = object.getInt("month");
                list.add(par);
            }
        }
        catch(Exception e){
            e.printStackTrace();
            // A parse error also returns null, which drops any pairs already collected.
            list = null;
        }
        return list;
    }

    @Override
    public View createView(Object item, int i) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.month_list_item, null);
        TextView tv = linearLayout.findViewById(R.id.month_list_item_ym_tv);
        IntPair ipair = (IntPair)item;
        // Prints the numbers as stored, without zero padding. For example, month 3 shows as "3",
        // not "03".
        tv.setText(""+ipair.first+"-"+ipair.second);
        return linearLayout;
    }

    @Override
    public void initViews() {
        this.titleView.setText("月排行");
        // Clears useRemote and sets the month list endpoint on the base class's API client.
        useRemote = false;
        this.apiUrl = this.apiClient.baseUrl + "/bzpp/user/QueryMonthList";
    }


}
