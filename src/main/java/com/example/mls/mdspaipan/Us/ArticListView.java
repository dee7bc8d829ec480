/*
 * Shows a paged list of articles of one type or, when AppState.listMode is 12, the articles the
 * user has taken part in. setupViews reads a_type and sets the cache key, title and query path
 * used by PagedListActivity3, whose responses go to parseItems and whose rows are built by
 * buildView. Tapping a row opens ArticShowNoEdit and records the row's position in
 * AppState.selectedIndex. onResume later applies to that item the like and comment count changes
 * that other screens left in AppState. The bottom menu opens article input, the user's own
 * articles or the participation list.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.PagedListActivity3;
import app.ui.listeners2.ArticItem;
import app.ui.listeners2.BottomMenuPopup;

import com.example.mls.mdspaipan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticListView extends PagedListActivity3 {
    /**
     * Stays -1 until setupViews reads a_type; a value below 0 there leaves the list unconfigured.
     */
    public int articType=-1;
    public BottomMenuPopup bottomMenu;


    @Override
    public  ArrayList<Object> parseItems(String response){
        ArrayList<Object> items= new ArrayList<Object>();
        Log.v("test","initViewByString:"+response);
        try {
            // Any non-zero r_code returns null, after LoginManager gets a chance to handle a login
            // error.
            JSONObject jsonObject = new JSONObject(response);
            int rCode = jsonObject.getInt("r_code");
            if (rCode != 0) {
                if (LoginManager.handleLoginError(rCode, this)) return null;
                return null;
            }
            else {
                JSONArray page = jsonObject.getJSONArray("r_page");
                for(int i=0;i<page.length();i++){
                    // Fields read with getInt, getString or getLong are required: if one is
                    // missing, JSONException is thrown and the whole page becomes null. The opt
                    // readers fill a missing field with an empty string or 0.
                    JSONObject jsonObject2= (JSONObject) page.get(i);
                    ArticItem articItem= new ArticItem();
                    articItem.setId(jsonObject2.getInt("a_id"));
                    articItem.setUid(jsonObject2.optString("u_id"));
                    articItem.setTitle(jsonObject2.getString("a_title"));
                    articItem.setTime(jsonObject2.getLong("a_u_t"));
                    articItem.setZan(jsonObject2.getInt("a_zan"));
                    articItem.setPl(jsonObject2.getInt("a_pl"));
                    articItem.setBzStr(jsonObject2.optString("bz_str"));
                    articItem.setuName(jsonObject2.optString("u_name"));
                    articItem.setPid(jsonObject2.optString("u_p_id"));
                    articItem.setSex(jsonObject2.optInt("u_sex"));
                    items.add(articItem);
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return items;
    }



    @Override
    public View buildView(Object item,int position){
        final LinearLayout rl = (LinearLayout)getLayoutInflater().inflate(R.layout.artic_list_item, null);
        TextView bz_tv=(TextView)rl.findViewById((R.id.artic_list_item_bz_tv));
        TextView title_tv= (TextView)rl.findViewById((R.id.artic_list_item_title_tv));
        TextView time_tv=(TextView)rl.findViewById((R.id.artic_list_item_time_tv));
        TextView uname_tv=(TextView)rl.findViewById((R.id.artic_list_item_uname_tv));
        TextView zan_tv=(TextView)rl.findViewById((R.id.artic_list_item_zan_tv));
        TextView pl_tv=(TextView)rl.findViewById((R.id.artic_list_item_pl_tv));
        ArticItem articItem= (ArticItem)item;
        String title= articItem.getTitle();
        String uname= articItem.getuName();
        // Only case-sharing lists (type 3) show the chart string; otherwise bz_tv keeps its layout
        // visibility.
        if(articType==3) {
            bz_tv.setText( articItem.getBzStr());
            bz_tv.setVisibility(View.VISIBLE);
        }

        // A title longer than 20 characters is cut to 19 plus "...", so a 25-character title shows
        // its first 19 characters, while a 20-character title is left whole.
        if(title.length()>20)title= title.substring(0,19)+"...";
        // A name longer than 6 characters keeps 5 plus "...", then gets a sex label: u_sex 0 shows
        // 女 and any other value shows 男.
        if(uname.length()>6)uname= uname.substring(0,5)+"...";
        if(articItem.getSex()==0)uname += " ,女";
        else uname += " ,男";
        title_tv.setText(title);
        boolean myPartic= AppState.listMode == 12;
        // In the participation list the author name is left blank.
        if(myPartic)uname_tv.setText(""); else uname_tv.setText(uname);
        zan_tv.setText( ""+articItem.getZan());
        pl_tv.setText(""+articItem.getPl() );

        // a_u_t is read as milliseconds since the epoch and shown in the device's default time
        // zone.
        Date date=new Date(articItem.getTime());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time=sdf.format(date);
        time_tv.setText( ""+time);

        return rl;
    }

    @Override
    public void setupViews(){

        Intent intent = getIntent();
        if (intent != null) {
            articType = intent.getIntExtra("a_type",-1);
            // Without a non-negative a_type the method returns before any of the list fields are
            // set.
            if(articType<0) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String tv="";

        // Types other than 1, 2 and 3 leave the title empty and cacheKey unchanged.
        if(articType==1 ) {
            tv = "基础理论";
            cacheKey = "allartic_base";
        }
        if(articType==2 ) {
            tv = "易理展示";
            cacheKey = "allartic_skil";
        }
        if(articType==3) {
            tv = "案例分享";
            cacheKey = "allartic_sample";
        }
        boolean myPartic= AppState.listMode == 12;
        // openMyParticipation sets listMode to 12 before starting this activity. The participation
        // query adds the user's id and uses one cache key for all types.
        if(myPartic){
            titleView.setText( "我的参与");
            useServerBase = false;
            cacheKey = "mypl";
            extraParams = "u_id=" + LoginManager.mobile + "&a_type=" + articType;
            apiPath = client.baseUrl + "/bzpp/user/QueryArticByPL";
        } else{
            titleView.setText( tv);
            useServerBase = false;
            extraParams = "a_type=" + articType;
            apiPath = client.baseUrl + "/bzpp/user/QueryAArtic";
        }
    }

    @Override
    public void onMoreClicked() {
        bottomMenu = new BottomMenuPopup(this, true, bottomMenuClickListener);
        // The popup is anchored to the first child of the activity's content view, at the bottom
        // centre.
        View rootView = ((ViewGroup) bottomMenu.activity.findViewById(android.R.id.content)).getChildAt(0);
        bottomMenu.popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts recorded by other screens are applied to the item at selectedIndex and then
        // cleared. For example, with 5 comments, plDelta 2 and plMinus 1, the row shows 6. Any
        // positive addedZan adds exactly one like.
        if(AppState.plDelta>0 || AppState.addedZan>0||AppState.plMinus>0) {//刷新列表--尤其是点赞、评论的数量改变时
            ArticItem item=(ArticItem)getItem(AppState.selectedIndex);
            if(AppState.plDelta>0) {
                if(item!=null)item.setPl(item.getPl()+AppState.plDelta);
                AppState.plDelta =0;
            }
            if(AppState.plMinus>0) {
                if(item!=null)item.setPl(item.getPl()-AppState.plMinus);
                AppState.plMinus =0;
            }
            if(AppState.addedZan>0) {
                if(item!=null)item.setZan(item.getZan()+1);
                AppState.addedZan =0;
            }
            // The list is redrawn whenever any counter was positive, even if no item was found at
            // selectedIndex.
            notifyDataChanged();
        }
    }

    public View.OnClickListener bottomMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arctic_main_bottom_inputartic_ll:
                    openInput(ArticListView.this);
                    break;
                case R.id.arctic_main_bottom_myartic_ll:
                    openMyArticles(ArticListView.this);
                    break;
                case R.id.arctic_main_bottom_mypl_ll:
                    openMyParticipation(ArticListView.this);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onItemSelected(Object item, int position) {
        // Saved so that onResume can find this item when the detail screen returns.
        AppState.selectedIndex=position;
        Log.v("test", "ArticListView onListItemClick" + AppState.selectedIndex);
        ArticItem articItem= (ArticItem)item;
        Intent intent = new Intent(this, ArticShowNoEdit.class);
        // The detail screen gets the row's fields directly, plus the list type.
        intent.putExtra("a_index",position);
        intent.putExtra("a_id",articItem.getId());
        intent.putExtra("up_t",articItem.getTime());
        intent.putExtra("u_name",articItem.getuName());
        intent.putExtra("u_p_id",articItem.getPid());
        intent.putExtra("u_id",articItem.getUid());
        intent.putExtra("a_type",articType);
        intent.putExtra("a_zan",articItem.getZan());
        intent.putExtra("a_pl",articItem.getPl());
        startActivity(intent);
    }


    public static void openInput(ArticListView activity){
        // Posting needs both a valid login and membership, while the other two menu actions need
        // only login.
        if (!LoginManager.requireLogin(activity)) return ;
        if (!MemberAuth.checkMember(activity)) return;
        Intent intent = new Intent(activity, ArticInput.class);
        // The list's type decides in ArticInput whether the chart input is shown and required.
        intent.putExtra("a_type", activity.articType);
        activity.startActivity(intent);
    }

    public static void openMyArticles(ArticListView activity) {
        if (!LoginManager.requireLogin(activity)) return ;
        Intent intent = new Intent(activity, MyArticListView.class);
        activity.startActivity(intent);
    }

    public static void openMyParticipation(ArticListView activity) {
        if (!LoginManager.requireLogin(activity)) return ;
        // listMode is shared static state, and the new ArticListView reads it to switch its title,
        // query and rows to participation mode.
        AppState.listMode = 12;
        Intent intent = new Intent(activity, ArticListView.class);
        intent.putExtra("a_type",activity.articType);
        activity.startActivity(intent);
    }
}
