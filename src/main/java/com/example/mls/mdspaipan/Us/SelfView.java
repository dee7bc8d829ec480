/*
 * Shows the signed-in user's profile and membership page, and lets the user edit nickname, gender,
 * age and city or open the pages for changing the mobile number, communication number and
 * password, closing the account, and reading the membership notes. onCreate first fills the views
 * from the values cached in LoginManager, shows a loading dialog and starts SelfViewUpdateThread.
 * Results come back as Message codes to MessageHandler, which runs on the main thread, closes the
 * loading dialog and updates the views. querySelfInfo and updateSex make the server calls and
 * report only through those codes, with the raw reply left in queryResult for the handler to read.
 * Code 222 also writes the profile back into LoginManager's static fields and works out the
 * membership state that MemberAuth saves.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.MemberAuth;
import app.settings.ApiClient;
import app.settings.LoginManager;
import app.settings.SavedItem;
import app.ui.listeners2.SelfViewUpdateThread;
import app.ui.listeners2.SelfViewItemClickListener;
import app.ui.listeners2.SelfViewConfirmListener;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners2.UserNameConfirmListener;
import app.ui.listeners2.GenderDialogListener;
import app.ui.listeners2.GenderChoiceListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.member.MemberNote;
import com.example.mls.mdspaipan.member.MembernotePrem;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SelfView extends Activity {

    public TextView mobileText;
    public TextView pnumberText;
    public TextView unameText;
    public TextView usexText;
    public TextView ucityText;
    public TextView commText;
    public TextView memberText;
    public TextView regTimeText;
    public TextView premMemberCountText;
    public LinearLayout unameLayout;
    public LinearLayout usexLayout;
    public LinearLayout ucityLayout;
    public RelativeLayout updateMobileLayout;
    public TextView premMemberText;
    public LinearLayout zhuxiaoLayout;
    public TextView premGnNoteText;
    public LinearLayout premMemberLayout;
    public LinearLayout memberLayout;
    public LinearLayout updatePwdLayout;
    public TextView premNoteText;
    public LinearLayout uageLayout;
    public AlertDialog alertDialog;
    public EditText unameEdit;
    public EditText ucityEdit;
    public TextView uageText;
    public  TextView shengjiNoteText;
    /**
     * Holds exactly the ages 18 to 99, which is 82 entries. showAgeDialog fills it when the dialog
     * opens.
     */
    public String[] ageOptions = new String[82];

    /**
     * Created while the activity is constructed, so the Handler binds to that thread's looper (the
     * main thread for an Activity), and handleMessage can touch views.
     */
    public MessageHandler handler = new MessageHandler(this);
    public Dialog dialog = null;

    public String mobileNumber = null;
    public String commMobileNumber = null;

    /**
     * Raw JSON reply from querySelfInfo. It is set before message 222 is posted, and case 222
     * parses it again to fill the fields below.
     */
    public String queryResult = null;

    //修改手机号码用到的标识
    public int updateMobileRequestCode = 9999;

    //用于修改性别:单选框选择
    public int selectedSex = -1;

    public int selectedAge;

    //邀请码
    public String pNumber = "";
    //用户昵称
    public String userName = "";
    //用户性别
    public String sex = "";
    //用户年龄
    public int age = 0;
    //用户城市
    public String city = "";

    //注册时间
    public long regTime = 0;

    //剩余次数
    public int jxCount = 0;

    //会员过期时间
    public  long memberEndTime = 0;

    //普通会员过期时间
    public  long lyMemberEndTime = 0;

    //高级会员结束时间
    public long premEndTime = 0;

    //服务器时间
    public long serverTime = 0;

    /**
     * Turns background result codes into UI updates. 222 means the profile loaded, 333 a network
     * or parse failure, 555 an unknown user, 666 a successful edit and 888 a return to login. Any
     * other code, such as the 999 from updateSex, only closes the loading dialog.
     */
    public class MessageHandler extends Handler{
        public WeakReference<SelfView> activityReference;

        public MessageHandler(SelfView activity){
            super();
            activityReference = new WeakReference<SelfView>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            // Through the weak reference, a message that arrives after the activity has been
            // collected is dropped instead of keeping the page alive.
            SelfView activity = activityReference.get();
            if(activity == null){
                Log.v("mds","Activity WeakReference fail");
                return;
            }
            //关闭加载窗口
            if(activity.dialog != null){
                // Every message, whether success or failure, closes the loading dialog opened by
                // showLoading.
                activity.dialog.dismiss();
            }
            switch(msg.what){
                case 222:
                    if(activity.queryResult != null && activity.queryResult.length() >= 2){
                        Log.v("test", "initViewByJsonString " + activity.queryResult);
                        try{
                            // A parse error stops the assignments partway. Fields read before the
                            // error keep their new values, and the rest keep the values from the
                            // previous load or their defaults.
                            JSONObject jsonObject = new JSONObject(activity.queryResult);
                            //注册时间
                            activity.regTime = jsonObject.optLong("u_reg_time");
                            //状态
                            jsonObject.optInt("u_state");
                            //会员过期时间
                            activity.memberEndTime = jsonObject.optLong("bz_m_endtime");
                            //普通会员过期时间
                            activity.lyMemberEndTime = jsonObject.optLong("ly_m_endtime");
                            //高级会员过期时间
                            activity.premEndTime = jsonObject.optLong("bz_prem_endtime");

                            //剩余次数
                            activity.jxCount = jsonObject.optInt("jx_count");
                            //服务器时间
                            activity.serverTime = jsonObject.optLong("c_time");
                            //用户资料和通信手机号
                            activity.pNumber = jsonObject.optString("u_pnumber");
                            activity.userName = jsonObject.optString("u_name");
                            // A missing u_sex reads as 0 and so shows as "女". Any non-zero value
                            // shows as "男".
                            activity.sex = jsonObject.optInt("u_sex") == 0 ? "女" : "男";
                            activity.age = jsonObject.optInt("u_age");
                            activity.city = jsonObject.optString("u_city");
                            activity.commText.setText(jsonObject.optString("u_comm"));
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                        //空数据过滤
                        if(activity.pNumber.equals("nil")){
                            // The server sends the literal text "nil" for an empty field, and it
                            // is turned into an empty string before it is displayed or cached.
                            activity.pNumber = "" ;
                        }
                        if(activity.userName.equals("nil")){
                            activity.userName = "" ;
                        }
                        if(activity.city.equals("nil")){
                            activity.city = "" ;
                        }

                        //注册时间
                        Date myDate = new Date(activity.regTime);
                        // Formats in the device's default time zone. A missing u_reg_time gives 0,
                        // which prints as the start of the epoch.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String s_rtime = dateFormat.format(myDate);
                        activity.regTimeText.setText(s_rtime);

                        //上面的这些东西，也需要赋值给数值，用于修改
                        //注意，这可能覆盖登录的结果
                        LoginManager.minAge = activity.age;
                        // Overwrites the cached login profile so that later edits start from the
                        // server values. The city goes into LoginManager.sessionToken, and the
                        // invite number goes into loginCode.
                        LoginManager.nickname = activity.userName;
                        LoginManager.gender = activity.sex;
                        LoginManager.sessionToken = activity.city;
                        LoginManager.loginCode = activity.pNumber;
                        activity.pnumberText.setText(activity.pNumber);
                        activity.unameText.setText(activity.userName);
                        activity.usexText.setText(activity.sex);
                        activity.uageText.setText("" + activity.age);
                        activity.ucityText.setText(activity.city);

                        // Work happens on local copies, so the merge below does not change
                        // activity.memberEndTime.
                        long memberEndTime = activity.memberEndTime;
                        long lyMemberEndTime = activity.lyMemberEndTime;
                        long sjMemberEndTime = activity.premEndTime;
                        //服务器时间
                        long serverTime = activity.serverTime;

                        //取两种会员中较晚的过期时间
                        if(memberEndTime >= 0 && lyMemberEndTime >= 0){
                            // Keeps the later of the two expiry times. For example, bz 1000 and ly
                            // 2000 give 2000.
                            memberEndTime = memberEndTime < lyMemberEndTime ? lyMemberEndTime : memberEndTime;
                        }
                        else{//会员时间为负
                            // If either time is negative, the result is -1, which the branch below
                            // treats as a permanent membership. For example, bz -5 and ly 3000
                            // give -1.
                            memberEndTime = -1;
                        }

                        SelfView act = activity;
                        String premMemberText;
                        SimpleDateFormat sdf;
                        // Active membership here means the premium expiry is later than the
                        // server's clock, not the device's.
                        if (sjMemberEndTime > serverTime) {
                            // 高级会员未过期
                            if (sjMemberEndTime > memberEndTime && memberEndTime > 0) {
                                // Hides the ordinary member row only when a real ordinary expiry
                                // (greater than 0) ends before the premium one. With a permanent
                                // membership (-1) or no membership (0), the row stays visible.
                                act.memberLayout.setVisibility(View.GONE);
                            }
                            // 剩余次数
                            act.premMemberCountText.setText("剩余" + act.jxCount + "次");
                            // 高级会员到期时间和会员状态
                            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            premMemberText = "会员 到期:" + sdf.format(new Date(sjMemberEndTime));
                            act.premMemberText.setText(premMemberText);
                            // The premium branch only marks the account as paid. The
                            // ordinary-member state is neither set nor saved on this path.
                            MemberAuth.markPaid(act);

                        } else {
                            // 高级会员已过期的情况
                            act.premMemberCountText.setVisibility(View.GONE);
                            // A positive time means a premium membership that has ended. A time of
                            // 0 or less is treated as never having had one, and the premium rows
                            // are hidden.
                            if (sjMemberEndTime > 0) {
                                // 显示高级会员过期时间
                                premMemberText = "过期:";
                                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                premMemberText += sdf.format(new Date(sjMemberEndTime));
                                act.premMemberText.setText(premMemberText);
                            } else {
                                // 高级会员不存在
                                act.premMemberText.setText("非会员");
                                act.premGnNoteText.setVisibility(View.GONE);
                                act.premNoteText.setVisibility(View.GONE);
                                act.premMemberLayout.setVisibility(View.GONE);
                            }
                            // 普通会员状态处理
                            if (memberEndTime < 0 || memberEndTime > serverTime) {
                                // 普通会员有效或永久
                                if (memberEndTime < 0) {
                                    // 永久会员
                                    act.memberText.setText("永久会员");
                                    // State -1 is stored for a permanent membership, and 1 for one
                                    // that has not yet expired.
                                    MemberAuth.memberState = -1;
                                    MemberAuth.saveMemberState(act, -1);
                                } else {
                                    // 未到期
                                    String endStr = "";
                                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    endStr = "到期:" + sdf.format(new Date(memberEndTime));
                                    act.memberText.setText(endStr);
                                    MemberAuth.memberState = 1;
                                    MemberAuth.saveMemberState(act, 1);
                                }
                            } else {
                                // 普通会员已过期或非会员
                                if (memberEndTime == 0) {
                                    // 非会员处理
                                    act.memberText.setText("非会员");
                                    MemberAuth.loadLoadCount(activity);
                                    // For a non-member, state 0 is saved only when the stored load
                                    // count is above 200. At 200 or below, no state is written.
                                    if (MemberAuth.loadCount > 200) {
                                        MemberAuth.memberState = 0;
                                        MemberAuth.saveMemberState(act, 0);
                                    }
                                } else {
                                    // 普通会员过期处理
                                    String endStr = "";
                                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    endStr = "过期:" + sdf.format(new Date(memberEndTime));
                                    act.memberText.setText(endStr);
                                    MemberAuth.renewalFlag = true;
                                     MemberAuth.loadLoadCount(act);//会员状态
                                     int memberState = 2;
                                     // An expired member gets state 2, or state 3 while the load
                                     // count is under 200. A count of exactly 200 gives state 2.
                                     if (MemberAuth.loadCount < 200) memberState = 3;
                                     MemberAuth.saveMemberState(act, memberState);

                                    act.shengjiNoteText.setVisibility(View.VISIBLE);
                                    act.premGnNoteText.setVisibility(View.GONE);
                                    act.premNoteText.setVisibility(View.GONE);
                                    act.premMemberLayout.setVisibility(View.GONE);
                                }
                                // Runs for both the non-member and the expired case, after the
                                // state above may have changed, and shows the upgrade note when
                                // the limited feature is not allowed.
                                if (!MemberAuth.canUseLimitedFeature(activity)) {
                                    act.shengjiNoteText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    break;
                case 333:
                    Toast.makeText(activity,"网络操作失败",Toast.LENGTH_LONG).show();
                    break;
                case 555:
                    Toast.makeText(activity,"用户不存在",Toast.LENGTH_LONG).show();
                    break;
                case 666:
                    Toast.makeText(activity,"修改成功",Toast.LENGTH_LONG).show();
                    break;
                case 888:
                    // Clears the static login flag before opening the login page. This page itself
                    // stays open.
                    TimeSettings.logonFlag = false;
                    activity.startActivity(new Intent(activity,ULogin.class));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    }

    //关闭页面
    public static void finishView(SelfView view){
        view.finish();
    }

    //读用户信息
    public static void querySelfInfo(SelfView view){
        ApiClient api = new ApiClient(view);

        // The user id goes straight into the query string. The reply is synchronous and is stored
        // on the activity before any message is sent.
        String url =api.baseUrl + "/bzpp/user/QueryUserself2025"
                + "?uidi=" + LoginManager.getUid(view);

        view.queryResult = api.get(url);

        Log.v("test", "queryurl " + url);
        if(view.queryResult != null){
            Log.v("test", "querySelfInfoBg" + view.queryResult);
            try {
                JSONObject jsonObject = new JSONObject(view.queryResult);
                // A missing r_code or a reply that is not JSON throws. The exception is caught and
                // the method falls through to code 333.
                int code = jsonObject.getInt("r_code");
                if (code == 0) {
                    view.handler.sendEmptyMessage(222);
                    return;
                } else if(code == 3){
                    // Code 3 posts 555 and then also reaches the 333 below, because only success
                    // returns early.
                    view.handler.sendEmptyMessage(555);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        view.handler.sendEmptyMessage(333);
    }

    //修改性别，错误时弹出提示
    public static void updateSex(SelfView view){
        ApiClient api = new ApiClient(view);
        String url = api.baseUrl + "/bzpp/user/AlertUserSex";

        // The request identifies the user by the cached mobile number, plus the timestamp and
        // label from the saved login record.
        String id = LoginManager.mobile;
        String content = null;
        int usex = view.selectedSex;

        SavedItem login = LoginManager.loadLoginInfo(api.context);
        if(login != null) {
            content = "u_id=" + id
                    + "&u_dc_l=" + login.timestamp
                    + "&u_dc_s=" + login.label
                    + "&u_sex_new=" + usex;
        }
        if(content == null){
            // Without a saved login record, 999 is posted. The handler has no case for it, so the
            // only effect is closing the loading dialog.
            view.handler.sendEmptyMessage(999);
            return;
        }

        String header = api.post(url,content);
        if(header != null){
            Log.v("test", "alertUsexBg " + header);
            try {
                JSONObject jsonObject = new JSONObject(header);
                int code = jsonObject.getInt("r_code");
                if (code == 0) {
                    view.handler.sendEmptyMessage(666);
                    return;
                }
                else if(!LoginManager.handleLoginError(code,view)){
                    return;
                }
                else if(code == 3){
                    view.handler.sendEmptyMessage(555);
                }

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        view.handler.sendEmptyMessage(333);
    }

    public final void showLoading(){
        // Stored in the field so that MessageHandler can close it. It must be created before the
        // background work posts its result.
        dialog = AppHelpers.createProgressDialog(this,"...");

        dialog.show();
    }

    //选择年龄
    public static void showAgeDialog(SelfView view){
        for(int i = 18;i<100;i++){
            // Index i-18 maps age 18 to slot 0 and age 99 to slot 81, which fills the array
            // exactly.
            view.ageOptions[i-18] = "" + i;
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(view, android.R.layout.simple_list_item_1, view.ageOptions);

        LayoutInflater inflater = view.getLayoutInflater();
        View layout = inflater.inflate(R.layout.time_select_list, null);
        ListView listView = (ListView) layout.findViewById(R.id.lv_time_list);
        listView.setDividerHeight(0);
        //ListView 设置数据源数组
        listView.setAdapter(arrayAdapter);
        // The click listener gets the activity, and the dialog is kept in alertDialog so that it
        // stays reachable from there.
        listView.setOnItemClickListener(new SelfViewItemClickListener(view));
        view.alertDialog = new AlertDialog.Builder(view)
                .setTitle("选择年龄").setView(layout)
                .setNegativeButton("取消", null)
                .create();
        view.alertDialog.show();
    }

    //修改昵称
    public static void showUnameDialog(SelfView view){
        LayoutInflater inflater = view.getLayoutInflater();
        View layout = inflater.inflate(R.layout.sel_view_uname_edit_input, null);
        // Kept in a field instead of a local, so the editor stays reachable through the activity
        // passed to SelfViewConfirmListener.
        view.unameEdit = (EditText)layout.findViewById(R.id.sel_view_uname_edit_input_et);

        String str = view.unameText.getText().toString();

        view.unameEdit.setText(str);

        AlertDialog.Builder builder  = new AlertDialog.Builder(view).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new SelfViewConfirmListener(view));

        view.alertDialog = builder.create();
        view.alertDialog.show();
    }

    //修改城市
    public static void showUcityDialog(SelfView view){
        LayoutInflater inflater = view.getLayoutInflater();
        View layout = inflater.inflate(R.layout.sel_view_ucity_edit_input, null);
        view.ucityEdit = (EditText)layout.findViewById(R.id.sel_view_ucity_edit_input_et);

        String str = view.ucityText.getText().toString();

        view.ucityEdit.setText(str);

        AlertDialog.Builder builder  = new AlertDialog.Builder(view).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new UserNameConfirmListener(view));

        view.alertDialog = builder.create();
        view.alertDialog.show();
    }

    //修改手机号码
    public static void openUpdateMobile(SelfView view){
        Intent intent = new Intent(view, UbdateMobile2025.class);

        // Request code 9999 lets onActivityResult tell this result apart from the
        // communication-number screen, which uses 0.
        view.startActivityForResult(intent,view.updateMobileRequestCode);
    }

    //会员说明
    public static void openMemberNote(SelfView view){
        // Both static TimeSettings flags are cleared before either membership note page opens.
        TimeSettings.flagJ0 = false;
        TimeSettings.flagM0 = false;
        view.startActivity(new Intent(view, MemberNote.class));
    }

    //高级会员说明
    public static void openMembernotePrem(SelfView view){
        TimeSettings.flagJ0 = false;
        TimeSettings.flagM0 = false;
        view.startActivity(new Intent(view,MembernotePrem.class));
    }

    public static void openZhuXiao(SelfView view){
        view.startActivity(new Intent(view,ZhuXiaoForm.class));
    }

    public static void openUpdatePwd(SelfView view){
        Intent intent = new Intent(view,UpdatePwd.class);

        view.startActivity(intent);
    }

    public static void openUpdateHuiyuanNote(SelfView view){
        Intent intent = new Intent(view,UpdateHuiyuanNote.class);

        view.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_view);

        // Clears the logout flag left from an earlier visit, so that onResume does not close this
        // page at once.
        ZhuXiaoForm.logoutSuccess = false;

        mobileText = findViewById(R.id.sel_view_mobile_tv);
        pnumberText = findViewById(R.id.sel_view_pnumber_tv);
        unameText = findViewById(R.id.sel_view_uname_tv);
        usexText = findViewById(R.id.sel_view_usex_tv);
        uageText = findViewById(R.id.sel_view_uage_tv);
        ucityText = findViewById(R.id.sel_view_ucity_tv);
        memberText = findViewById(R.id.sel_view_member_tv);
        premMemberText = findViewById(R.id.sel_view_premmember_tv);
        premMemberCountText = findViewById(R.id.sel_view_premmember_count_tv);

        TextView ukeysText = findViewById(R.id.sel_view_ukeys_tv);
        TextView jfText = findViewById(R.id.sel_view_jf_tv);
        commText = findViewById(R.id.sel_view_comm_mobile_tv);
        regTimeText = findViewById(R.id.sel_view_rtime_tv);

        unameLayout = findViewById(R.id.sel_view_uname_rl);
        usexLayout = findViewById(R.id.sel_view_usex_rl);
        uageLayout = findViewById(R.id.sel_view_uage_rl);
        ucityLayout = findViewById(R.id.sel_view_ucity_rl);

        RelativeLayout ukeysLayout = findViewById(R.id.sel_view_ukeys_rl);
        updateMobileLayout = findViewById(R.id.sel_view_update_mobile_rl);

        zhuxiaoLayout = findViewById(R.id.sel_view_zhuxiao_ll);
        memberLayout = findViewById(R.id.sel_view_member_rl);
        premMemberLayout = findViewById(R.id.sel_view_premmember_ll);
        updatePwdLayout = findViewById(R.id.sel_view_update_pwd_ll);

        ImageView backIv = findViewById(R.id.sel_view_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishView(SelfView.this);
            }
        });

        // Shows the cached login values straight away. Message 222 replaces them once the server
        // reply arrives.
        mobileText.setText(LoginManager.mobile);
        pnumberText.setText(LoginManager.loginCode);
        unameText.setText(LoginManager.nickname);
        usexText.setText(LoginManager.gender);
        uageText.setText("" + LoginManager.minAge);
        ucityText.setText(LoginManager.sessionToken);

        updatePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdatePwd(SelfView.this);
            }
        });

        uageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgeDialog(SelfView.this);
            }
        });

        unameLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showUnameDialog(SelfView.this);
            }
        });

        ucityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUcityDialog(SelfView.this);
            }
        });

        usexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets any earlier choice, so pressing confirm without picking passes -1 on to
                // the listeners.
                selectedSex = -1;
                String sex = "男";
                String nsex = "女";
                final String[] items = new String[] { sex, nsex };
                String usex = usexText.getText().toString();

                int index = -1;
                // Preselects the radio button that matches the displayed text, where "男" is 0 and
                // "女" is 1. Any other text leaves nothing selected (-1).
                if(usex.equals(sex)){
                    index = 0;
                }
                if(usex.equals(nsex)){
                    index = 1;
                }
                new AlertDialog.Builder(SelfView.this).setSingleChoiceItems(items,index,
                        new GenderChoiceListener(SelfView.this)).setNegativeButton("取消",null)
                        .setPositiveButton("确定",new GenderDialogListener(SelfView.this)).show();
            }
        });

        updateMobileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdateMobile(SelfView.this);
            }
        });

        //修改通信手机号码
        commText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current communication number to the edit screen, with request code 0.
                startActivityForResult(new Intent(SelfView.this, UpdateCommunicateTel.class)
                        .putExtra("comm_mobile", commText.getText().toString()), 0);
            }
        });

        shengjiNoteText = findViewById(R.id.huiyan_shengji_note_tv);
        premNoteText = findViewById(R.id.huiyan_shengji_premnote_tv);
        premGnNoteText = findViewById(R.id.huiyan_premgn_note_tv);
        // The premium notes are visible only for member state 5.
        if(!MemberAuth.isMemberState5(this)){
            premGnNoteText.setVisibility(View.GONE);
            premNoteText.setVisibility(View.GONE);
        }
        TextView huiyuanNote = findViewById(R.id.huiyan_zsgn_note_tv);
        LinearLayout updateMHuiyuanLayout = findViewById(R.id.huiyan_shengji_premversion_ll);
        // Hides the membership note and upgrade row when the limited feature is allowed.
        if(MemberAuth.canUseLimitedFeature(this)){
            huiyuanNote.setVisibility(View.GONE);
            updateMHuiyuanLayout.setVisibility(View.GONE);
        }
        else{
            if(MemberAuth.isMemberState5(this)){
                updateMHuiyuanLayout.setVisibility(View.GONE);
            }
        }
        // Whatever the branches above decided, the upgrade row ends up hidden.
        updateMHuiyuanLayout.setVisibility(View.GONE);

        huiyuanNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openMemberNote(SelfView.this);
            }
        });

        premGnNoteText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                openMembernotePrem(SelfView.this);
            }
        });

        zhuxiaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openZhuXiao(SelfView.this);
            }
        });
        shengjiNoteText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                openUpdateHuiyuanNote(SelfView.this);
            }
        });
        premNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdateHuiyuanNote(SelfView.this);
            }
        });

        //显示加载并在后台读取用户信息
        showLoading();
        new SelfViewUpdateThread(this).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("test","selfview onActivityResult");
        // Only result code 234 counts. Any other result, including a cancel, leaves the views
        // unchanged.
        if (resultCode == 234) {
            if(requestCode == this.updateMobileRequestCode){//修改电话的返回
                String nwMobile = data.getStringExtra("new_mobile");

                Log.v("test", "selfview onActivityResult new code " + nwMobile);
                if(nwMobile != null && nwMobile.length()>0){
                    mobileText.setText(nwMobile);
                }
            }
            else{
                // Every request code other than 9999, including the 0 used for the communication
                // number, is treated as a communication-number result.
                Log.v("test", "onActivityResult:" + requestCode);
                commText.setText(data.getStringExtra("new_comm_mobile"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These static flags are set by the logout and upgrade screens. Coming back here after
        // either one closes this page.
        if(ZhuXiaoForm.logoutSuccess){
            finish();
        }
        if(UpdateHuiyuanNote.upgradeSucceeded){
            finish();
        }
    }
}
