/*
 * Runs the paid-membership upgrade screen: it fetches the fee list from the server, fills in
 * prices for three basic plans and two premium plans, and tracks which plan is selected. A payment
 * button first asks the user to confirm, or to read the plan notes, and then hands off to listener
 * objects. An order response either starts a WeChat payment request or runs UpdateHuiyuanPayTask
 * on its own thread. Alipay results come back through payHandler, and WeChat returns through
 * onResume and the FeatureFlags statics; both paths end in confirmMemberPay, which updates the
 * stored member state or retries. Shared state is memberType, outTradeNo, outType, useWechat,
 * retryCount and several static flags.
 */
package com.example.mls.mdspaipan.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.LoginManager;
import app.settings.ApiClient;
import app.settings.AppSettings;
import app.settings.MemberAuth;
import app.settings.NetworkActivity;
import app.settings.UploadThread;
import app.calravio.listener.NamedValue;
import app.member.listeners.UpdateHuiyuanOkListener;
import app.member.listeners.UpdateHuiyuanCancelListener;
import app.member.listeners.UpdateHuiyuanDisableListener;
import app.member.listeners.UpdateHuiyuanRetryListener;
import app.member.listeners.UpdateHuiyuanDismissListener;
import app.member.listeners.UpdateHuiyuanEnableListener;
import app.member.listeners.UpdateHuiyuanViewListener;
import app.member.listeners.UpdateHuiyuanPayTask;
import app.member.listeners.UpdateHuiyuanCallListener;
import app.member.listeners.UpdateHuiyuanActionListener;
import app.settings.flags.FeatureFlags;
import app.ui.listeners2.TimeSettings;
import a.b.k.AppHelpers;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.FAQListForm;
import com.example.mls.mdspaipan.Us.FkView;
import com.example.mls.mdspaipan.Us.ULogin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends NetworkActivity, which reports each response to onSucceeded or onFailed along with the
 * request code it was sent with; every branch below is chosen by comparing that code.
 */
public class UpdateHuiyuanNote extends NetworkActivity {

    /**
     * Rows for the basic one-year and ten-year plans; onSucceeded hides both for users whose
     * member state is 1 or -1.
     */
    public LinearLayout itemLl1,itemLl10;

    /**
     * Price labels for each plan, plus allPrice for the current choice; jkPrice2 and jkPrice3 are
     * shown only when MemberAuth.isMemberState1Or_1() is true.
     */
    public TextView item1Price0,item10Price0,item5Price0,item2Price0,item3Price0,allPrice,jkPrice2,jkPrice3;

    /**
     * One radio button per plan; selectMemberType checks one of them and unchecks the other four.
     */
    public RadioButton item1Price1,item10Price1,item5Price1,item2Price1,item3Price1;
    public LinearLayout noteLl;

    /**
     * Placeholder prices shown by onCreate until the fee list arrives, when onSucceeded overwrites
     * them with server values.
     */
    public String  item1Price = "￥9.9",item10Price = "￥98",item5Price = "￥58",item2Price = "￥19.9",item3Price = "￥29.9";

    /**
     * Filled from the fee list by getFeeByName, so any fee name the server leaves out stays 0.
     */
    public double basicOneYearPrice = 0, basicTenYearPrice = 0,basicSixYearPrice = 0, premOneYearPrice = 0, premOneMonthPrice = 0,premOneYearVipPrice = 0, premOneMonthVipPrice = 0;
    /**
     * memberType is the plan code sent to the server, set only through selectMemberType (1, 10, 6,
     * 7 or 2); memberState and premState come from the fee response.
     */
    public int memberType = 0, memberState=0, premState=0;
    /**
     * Chooses the payment path: true adds 10 to the plan code in startAddToBzMember and makes
     * onSucceeded start a WeChat request instead of the Alipay task.
     */
    public boolean useWechat = false;

    /**
     * Parse limits from the fee list, shown truncated to whole numbers in the premium note.
     */
    public double maxParseYearCount=0, maxParseMonthCount=0;
    public String memberNo = "";

    /**
     * Request codes passed with each call and compared in onSucceeded and onFailed, so the three
     * values must stay distinct.
     */
    public int requestFyEntire = 99;
    public int requestAddToBzMember = 888;
    public int requestConformBzMemberAdd = 999;

    /**
     * Name/value fee pairs from the m_fy_list array; cleared before each fill so a reload does not
     * append duplicates.
     */
    public ArrayList<NamedValue> fy_list = new ArrayList<NamedValue>();

    /**
     * Static so other screens can still read it after this one finishes; onCreate clears it and
     * showUpgradeSuccess sets it.
     */
    public static boolean upgradeSucceeded =false;

    /**
     * Created and registered in onCreate; startWechatPay sends through it.
     */
    public IWXAPI iwxapi;
    /**
     * Order number used for confirmation, taken from the Alipay result or the WeChat order
     * response; confirmMemberPay rejects it when null or shorter than 2 characters.
     */
    public String outTradeNo = "";

    // 支付宝支付结果回调
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are handled, and obj is cast to a Map whose values are
            // cast to String.
            if (msg.what == 1) {
                Map result = (Map) msg.obj;
                String resultStatus = null;
                String resultInfo;
                if (result == null) {
                    resultInfo = null;
                } else {
                    resultInfo = null;
                    // Collects resultStatus and result from the map; when the map is null both
                    // stay null, so the status check below falls to the final else.
                    for (String key : (Set<String>) result.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = (String) result.get(key);
                            continue;
                        }
                        if (TextUtils.equals(key, "result")) {
                            resultInfo = (String) result.get(key);
                            continue;
                        }
                        if (TextUtils.equals(key, "memo")) {
                            String memo = (String) result.get(key);
                        }
                    }
                }
                // Status 9000 means paid: the out_trade_no inside the nested
                // alipay_trade_app_pay_response object becomes the order number, confirmed with
                // outType "y"; a missing or malformed result string lands in the catch and shows
                // the network error dialog.
                if (TextUtils.equals(resultStatus, "9000")) {
                    try {
                        JSONObject htjsonFd = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                        outTradeNo = htjsonFd.getString("out_trade_no");
                        outType = "y";
                        confirmMemberPay(outTradeNo, outType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNetworkErrorDialog();
                    }
                } else {
                    // 6001 shows a cancellation toast; any other status, including null, shows the
                    // install-or-contact-support toast.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showToast("取消付款");
                    } else {
                        showToast("请检查是否已安装支付宝客户端或联系支付宝客服");
                    }
                }
            }
        }
    };

    /**
     * Sent as the zfd parameter of the confirm call: "y" after Alipay or the flagA resume path,
     * "n" on the flagB resume path.
     */
    public String outType="y";

    @Override
    public void onSucceeded(int which) {
        // responseText is filled by NetworkActivity before this callback runs.
        if (responseText != null)
            Log.v("test", "onPostSucced:" + responseText);

        if(which==requestFyEntire){
            try{
                JSONObject htjson = new JSONObject(responseText.toString());
                int r_code = htjson.getInt("r_code");

                // Any nonzero r_code closes the screen, with a disabled-account toast first when
                // the code is 7.
                if(r_code != 0) {
                    if(r_code==7)
                        Toast.makeText(UpdateHuiyuanNote.this, "该账户已被禁用", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // optInt yields 0 when a key is missing, so a missing state reads as not a member.
                memberState =htjson.optInt("bz_m_state");
                premState=htjson.optInt("bz_prem_state");
                // A user who is already premium is marked paid locally and the screen closes
                // before any prices are shown.
                if(premState == 1){
                    MemberAuth.markPaid(UpdateHuiyuanNote.this);
                    Toast.makeText(UpdateHuiyuanNote.this, "您已经是高级会员了", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }



                fy_list.clear();
                JSONArray tempArry = htjson.getJSONArray("m_fy_list");
                for(int i=0;i<tempArry.length();i++){
                    JSONObject tempJObj = (JSONObject) tempArry.get(i);
                    NamedValue hy = new NamedValue();
                    hy.name = tempJObj.getString("fy_name");
                    hy.value = tempJObj.getDouble("fy_v");
                    fy_list.add(hy);
                }

            }catch (Exception e){
                e.printStackTrace();
                return;
            }


            // Each price is looked up by its server fee name, and a missing name gives 0, which is
            // shown as "￥0.0".
            basicOneYearPrice = getFeeByName("bz_m_1");
            basicTenYearPrice = getFeeByName("bz_m_10");
            basicSixYearPrice = getFeeByName("bz_m_6");
            premOneYearPrice = getFeeByName("bz_m_7");
            premOneMonthPrice = getFeeByName("bz_m_2");
            premOneYearVipPrice = getFeeByName("bz_m_to7");
            premOneMonthVipPrice = getFeeByName("bz_m_to2");
            maxParseYearCount = getFeeByName("oneyear_count");
            maxParseMonthCount = getFeeByName("onemonth_count");


            TextView item1PriceTv = UpdateHuiyuanNote.this.item1Price0;
            // Appending a double keeps its decimal form, so 98 prints as "￥98.0" and 9.9 as
            // "￥9.9".
            item1PriceTv.setText(new StringBuilder("￥").append(basicOneYearPrice).toString());
            TextView item10PriceTv = UpdateHuiyuanNote.this.item10Price0;
            item10PriceTv.setText(new StringBuilder("￥").append(basicTenYearPrice).toString());
            UpdateHuiyuanNote.this.item5Price0.setText(new StringBuilder("￥").append(basicSixYearPrice).toString());
            // Users in member state 1 or -1 see the discounted premium prices with their extra
            // labels; everyone else gets the standard premium prices with those labels hidden.
            if(MemberAuth.isMemberState1Or_1()){
                TextView item2PriceTv = UpdateHuiyuanNote.this.item2Price0;
                item2PriceTv.setText(new StringBuilder("￥").append(premOneYearVipPrice).toString());
                TextView item3PriceTv = UpdateHuiyuanNote.this.item3Price0;
                item3PriceTv.setText(new StringBuilder("￥").append(premOneMonthVipPrice).toString());

                UpdateHuiyuanNote.this.jkPrice2.setVisibility(View.VISIBLE);
                UpdateHuiyuanNote.this.jkPrice3.setVisibility(View.VISIBLE);
            }else{
                TextView item2PriceTv = UpdateHuiyuanNote.this.item2Price0;
                item2PriceTv.setText(new StringBuilder("￥").append(premOneYearPrice).toString());
                TextView item3PriceTv = UpdateHuiyuanNote.this.item3Price0;
                item3PriceTv.setText(new StringBuilder("￥").append(premOneMonthPrice).toString());

                UpdateHuiyuanNote.this.jkPrice2.setVisibility(View.GONE);
                UpdateHuiyuanNote.this.jkPrice3.setVisibility(View.GONE);
            }
            // A user who is neither basic nor premium starts on the basic one-year plan.
            if(memberState==0 && premState==0){
                selectMemberType(0);
            }
            // Existing basic members lose both basic rows but keep the six-year row; with
            // premState 0 the premium one-year plan (code 7) is preselected.
            if(memberState==1 || memberState==-1){
                if(premState==0)
                {
                    UpdateHuiyuanNote.this.itemLl1.setVisibility(View.GONE);
                     selectMemberType(1);
                }

                UpdateHuiyuanNote.this.itemLl10.setVisibility(View.GONE);
                UpdateHuiyuanNote.this.itemLl1.setVisibility(View.GONE);

            }
            UpdateHuiyuanNote.this.noteLl.setVisibility(View.VISIBLE);
            TextView noteTv = (TextView) UpdateHuiyuanNote.this.findViewById(R.id.activity_update_prem_huiyuan_notetv);
            // Counts are cast to int, so 300.0 prints as 300.
            noteTv.setText(new StringBuilder("2.高级会员包含基础会员功能，且具有解析功能(一年会员解析上限").append((int)maxParseYearCount).append(",一个月解析上限").append((int)maxParseMonthCount).append(")").toString());

            // If none of basic one-year, premium year or premium month is checked, the choice
            // reverts to basic one-year, so an earlier ten-year or six-year selection is replaced
            // here.
            if(!UpdateHuiyuanNote.this.item1Price1.isChecked() && !UpdateHuiyuanNote.this.item2Price1.isChecked() && !UpdateHuiyuanNote.this.item3Price1.isChecked()) {
                selectMemberType(0);
            }
        }


        if(which==requestAddToBzMember){
            String responseStr=responseText;
            try{
                JSONObject htjson = new JSONObject(responseStr);
                int r_code = htjson.getInt("r_code");
                // On a nonzero code, LoginManager.handleLoginError gets the first chance; only
                // when it returns false does the screen show a toast (26 means not expired,
                // anything else means bad order data) and close.
                if(0 != r_code){
                    Log.v("test", "afterZfPrepare ret_code!=0 , " + r_code);
                    if(!LoginManager.handleLoginError(r_code, UpdateHuiyuanNote.this))
                    {
                        if(r_code==26) {
                            showToast("会员未过期");
                        }else{
                            showToast("订单数据错误");
                        }
                        finish();
                    }
                }else{
                    // WeChat path: trade_no is kept for the confirm call made later in onResume,
                    // and optString turns missing fields into empty strings.
                    if(useWechat) {
                        outTradeNo = htjson.optString("trade_no");
                        startWechatPay(htjson.optString("appid"), htjson.optString("partnerid"), htjson.optString("prepayid"),
                                htjson.optString("noncestr"), htjson.optString("timestamp"), htjson.optString("sign"));
                    }else{
                        // Alipay path: s_m_no is required, and getString throws into the catch if
                        // it is absent; the pay task runs on a new thread, off the UI thread.
                        memberNo = htjson.getString("s_m_no");
                        Runnable payRunnable = new UpdateHuiyuanPayTask(UpdateHuiyuanNote.this, memberNo);
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }catch (Exception e){
                showToast("订单数据错误");
                finish();
                e.printStackTrace();
            }
        }


        // A nonzero code shows the order error dialog, zero records the new membership, and an
        // unparseable body goes to retryConfirm.
        if(which==requestConformBzMemberAdd){
            String responseStr=responseText;
            try{
                JSONObject htjson = new JSONObject(responseStr);
                int r_code = htjson.getInt("r_code");
                if(r_code!=0)
                    showOrderErrorDialog();
                 else{
                    updateMemberState();
                }
            }catch (Exception e){
                e.printStackTrace();
                retryConfirm();
            }

        }
    }

    /**
     * Failures while loading fees or creating the order close the screen, but a failed
     * confirmation retries because payment may already have gone through.
     */
    @Override
    public void onFailed(int which){
        if(which==requestFyEntire){
            Toast.makeText(UpdateHuiyuanNote.this, "数据错误", Toast.LENGTH_LONG).show();
            finish();
        }
        if(which==requestAddToBzMember){
            Toast.makeText(UpdateHuiyuanNote.this, "数据错误", Toast.LENGTH_LONG).show();
            finish();
        }
        if(which==requestConformBzMemberAdd){
            retryConfirm();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_huiyuan_note);

        // Resets the static read-note flags that gate the payment dialogs, and clears flagA and
        // flagB so onResume makes no confirm call until something sets them again.
        TimeSettings.flagJ0=true;
        TimeSettings.flagK0=false;
        TimeSettings.flagL0=false;
        useWechat = false;
        FeatureFlags.flagB =false;
        FeatureFlags.flagA =false;
        upgradeSucceeded = false;

        // Creates the WeChat API handle and registers it under the app id.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        TextView noteTv = (TextView)findViewById(R.id.activity_update_huiyuan_notetv);
        noteTv.setText(
                new StringBuilder()
                        .append("注:")
                        .append("\n(1)软件的高级排盘功能需要升级为基础会员才能持续使用；")
                       .append("\n(2)非会员可以使用本地收藏和排盘记录功能，若不能使用可能是软件的权限问题，若盘面信息不全，可能是手机字体过大或模式不正确，切勿因此而升级(请查看常见问题加以解决)；")
                       .append("\n(3)建议轻度使用者不要升级会员，因为，软件的免费功能已经足够。")
                        .toString());

        TextView question_TV = (TextView)findViewById(R.id.huiyan_question_note_tv);
        TextView call_TV = (TextView)findViewById(R.id.huiyan_zsgn_note_call_tv);
        TextView fk_TV = (TextView)findViewById(R.id.huiyan_zsgn_note_fk_tv);
        // The help, call and feedback links each hand the activity to a listener object.
        question_TV.setOnClickListener(new UpdateHuiyuanViewListener(this));
        call_TV.setOnClickListener(new UpdateHuiyuanCallListener(this));
        fk_TV.setOnClickListener(new UpdateHuiyuanActionListener(this));

        item1Price0 = (TextView)findViewById(R.id.huiyuan_item1_price_tv);
        item10Price0 = (TextView)findViewById(R.id.huiyuan_item10_price_tv);

        item5Price0 = (TextView)findViewById(R.id.huiyuan_item5_price_tv);


        item2Price0 = (TextView)findViewById(R.id.huiyuan_item2_price_tv);
        item3Price0 = (TextView)findViewById(R.id.huiyuan_item3_price_tv);
        jkPrice2 = (TextView)findViewById(R.id.huiyuan_item2_price_jk_tv);
        jkPrice3 = (TextView)findViewById(R.id.huiyuan_item3_price_jk_tv);


        allPrice = (TextView)findViewById(R.id.huiyuan_all_price_tv);

        item1Price1 = (RadioButton)findViewById(R.id.huiyuan_item1_cb);
        item10Price1 = (RadioButton)findViewById(R.id.huiyuan_item10_cb);

        item5Price1 = (RadioButton)findViewById(R.id.huiyuan_item5_cb);


        item2Price1 = (RadioButton)findViewById(R.id.huiyuan_item2_cb);
        item3Price1 = (RadioButton)findViewById(R.id.huiyuan_item3_cb);

        itemLl1 = (LinearLayout)findViewById(R.id.update_huiyuan_item1_ll);
        itemLl10 = (LinearLayout)findViewById(R.id.update_huiyuan_item10_ll);

        LinearLayout itemLl5 = findViewById(R.id.update_huiyuan_item5_ll);


        LinearLayout itemLl2 = (LinearLayout)findViewById(R.id.update_huiyuan_item2_ll);
        LinearLayout itemLl3 = (LinearLayout)findViewById(R.id.update_huiyuan_item3_ll);

        noteLl = (LinearLayout)findViewById(R.id.activity_update_huiyuan_note_ll);


        // Each radio click passes a selection code to selectMemberType: item1 0, item10 10, item5
        // 6, item2 1, item3 2.
        item1Price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberType(0);
            }
        });
        item10Price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberType(10);
            }
        });

        item5Price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberType(6);
            }
        });

        item2Price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberType(1);
            }
        });

        item3Price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemberType(2);
            }
        });

        // 支付宝付款
        TextView zfTv = (TextView)findViewById(R.id.huiyuan_zf_tv);
        zfTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Basic plans (1, 10, 6) require TimeSettings.flagK0 and premium plans (2, 7)
                // require flagL0 before the confirm dialog appears; otherwise the user is prompted
                // to read the matching note first.
                if((memberType==1 || memberType ==10 || memberType == 6) && !TimeSettings.flagK0) {
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "请先阅读知晓[基础会员说明]")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("阅读", new UpdateHuiyuanOkListener(UpdateHuiyuanNote.this))
                            .show();
                }else if((memberType==2 || memberType ==7 ) && !TimeSettings.flagL0) {
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "请先阅读知晓[高级会员说明]")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("阅读", new UpdateHuiyuanCancelListener(UpdateHuiyuanNote.this))
                            .show();
                }else{
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "确定要付费升级吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new UpdateHuiyuanDisableListener(UpdateHuiyuanNote.this))
                            .show();
                }
            }
        });
        // 微信付款
        TextView zfWxTv = (TextView)findViewById(R.id.huiyuan_zf_wx_tv);
        zfWxTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Same gate as the Alipay button, but each positive button uses a different
                // listener object.
                if((memberType==1 || memberType ==10 || memberType == 6) && !TimeSettings.flagK0) {
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "请先阅读知晓[基础会员说明]")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("阅读", new UpdateHuiyuanRetryListener(UpdateHuiyuanNote.this))
                            .show();
                }else if((memberType==2 || memberType ==7 ) && !TimeSettings.flagL0) {
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "请先阅读知晓[高级会员说明]")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("阅读", new UpdateHuiyuanDismissListener(UpdateHuiyuanNote.this))
                            .show();
                } else{
                    new AlertDialog.Builder(UpdateHuiyuanNote.this)
                            .setMessage((CharSequence) "确定要付费升级吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new UpdateHuiyuanEnableListener(UpdateHuiyuanNote.this))
                            .show();
                }

            }
        });




        // 会员说明
        TextView zsgnNoteTv = (TextView)findViewById(R.id.huiyan_zsgn_note_tv);
        TextView premgnNoteTv = (TextView)findViewById(R.id.huiyan_premgn_note_tv);

        // 基础会员说明
        zsgnNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBasicMemberNote(UpdateHuiyuanNote.this);
            }
        });

        // 高级会员说明
        premgnNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremMemberNote(UpdateHuiyuanNote.this);
            }
        });

        // 返回
        ImageView closeIcon = (ImageView)findViewById(R.id.huiyuan_note_back_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(UpdateHuiyuanNote.this);
            }
        });
        // 默认选中基础会员一年
        selectMemberType(0);

        // Placeholders are set after selectMemberType(0), so allPrice reads "基础会员一年 ￥0.0" until
        // the fee list arrives.
        item1Price0.setText(item1Price);
        item10Price0.setText(item10Price);
        item5Price0.setText(item5Price);
        item2Price0.setText(item2Price);
        item3Price0.setText(item3Price);





        // Without a login the screen closes at once.
        if(!LoginManager.requireLogin(this)){
            finish();
            return;
        }

        // The note stays hidden until a fee response is parsed successfully.
        noteLl.setVisibility(View.INVISIBLE);
        String requestUrl = MessageFormat.format("{0}{1}",
                client.baseUrl, "/member/QueryMemberFyEntire");
        String requestParams = null;
        String userId = LoginManager.mobile;
        // u_id is sent only when a mobile number is stored; otherwise the login screen opens, no
        // request is made and this screen stays open.
        if (userId != null && userId.length() >= 1) {
            requestParams = "u_id=" + userId;
        }

        if(requestParams != null) {
            sendRequestWithDialog(requestFyEntire, requestUrl, requestParams, "正在加载...");
        }else{
            startActivity(new Intent(this, ULogin.class));
        }

    }

    /**
     * Resets retryCount so each new order gets a full set of confirm retries; under WeChat the
     * plan code is shifted by 10, e.g. premium year 7 becomes 17, while memberType itself stays 7
     * for later confirmation.
     */
    public final void startAddToBzMember(){
        retryCount=0;
        ApiClient apiClient = new ApiClient(this);
        String requestUrl = apiClient.baseUrl + "/member/AddToBzMember";
        String requestParams;
        int paramType;
        if(useWechat) {
            FeatureFlags.flagA =false;
            requestParams = apiClient.buildParams(memberType + 10);
            paramType = memberType + 10;
        }else{
            requestParams = apiClient.buildParams(memberType);
            paramType = memberType;
        }
        String extraParams = apiClient.buildParams(paramType);

        int currentRequest = requestAddToBzMember;
        // While busy is set the call does nothing; otherwise requestCode is set so the response
        // reaches the requestAddToBzMember branch.
        if(!busy){
            busy =true;
            requestCode=currentRequest;
            showProgress("正在加载");
            new UploadThread(UpdateHuiyuanNote.this, requestUrl, requestParams, extraParams).start();
        }
    }

    /**
     * Too short or null order numbers go to the network error dialog with nothing sent; the host
     * depends on ApiClient.env, and m_lx carries the current memberType.
     */
    public final void confirmMemberPay(String memberNo,String payzf){
        if(memberNo == null || memberNo.length()<2) {
            showNetworkErrorDialog();
            return;
        }

        String requestUrl = "";
        if(ApiClient.env ==1){
            requestUrl= "https://203.0.113.10";

        }else{
            requestUrl= "https://api.service.example";
        }
        requestUrl += "/member/ConformBzMemberAdd";
        String requestParams = "u_id="+LoginManager.mobile+"&m_no="+memberNo+"&m_lx="+memberType+"&zfd="+ payzf;
        Log.v("test", "conformMemberZifSuccess api"+requestUrl+"param"+requestParams);
        sendRequestWithDialog(requestConformBzMemberAdd, requestUrl, requestParams,"");
    }

    /**
     * Resets the display style and paipan type, then maps the plan code to a stored state: 1, 3,
     * 10 and 6 store 1; 5 stores -1; 2 and 7 mark paid. Any other code leaves the screen open
     * without a success message.
     */
    public final void updateMemberState(){
        TimeSettings.showStyle =0;
        AppSettings.setBzPaipanType(UpdateHuiyuanNote.this, 0);
        Log.v("test", "conformsucced setNewMemberState _member_lx_ "+ memberType);
        if(memberType==1 || memberType==3 || memberType ==10 || memberType ==6 ){
            MemberAuth.memberState = 1;
            MemberAuth.saveMemberState(UpdateHuiyuanNote.this, 1) ;
            showUpgradeSuccess();
        }

        if(memberType ==5){
            MemberAuth.memberState = -1;
            MemberAuth.saveMemberState(UpdateHuiyuanNote.this, -1) ;
            showUpgradeSuccess();
        }
        if(memberType==2 || memberType==7 ) {
            MemberAuth.markPaid(UpdateHuiyuanNote.this);
            showUpgradeSuccess();
        }
    }

 public final void showToast(String tipstr){
    Toast.makeText(this, tipstr, Toast.LENGTH_SHORT).show();
}
    /**
     * Both buttons close the screen.
     */
    public final void showNetworkErrorDialog() {
        new AlertDialog.Builder(UpdateHuiyuanNote.this)
                .setMessage("网络故障，请关闭软件重新打开查看，并通过软件反馈该问题")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity(UpdateHuiyuanNote.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity(UpdateHuiyuanNote.this);
                    }
                })
                .create().show();
    }
    /**
     * Shown after a rejected confirmation or after retries run out; both buttons close the screen.
     */
    public final void showOrderErrorDialog() {
        new AlertDialog.Builder(UpdateHuiyuanNote.this)
                .setMessage("订单处理网络故障，请关闭软件重新打开查看会员状态，如有问题请通过软件反馈")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity(UpdateHuiyuanNote.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity(UpdateHuiyuanNote.this);
                    }
                })
                .create().show();
    }
    /**
     * Sets the static success flag before finishing so it can be read once this screen is gone.
     */
    public final void showUpgradeSuccess(){
        upgradeSucceeded = true;
        Toast.makeText(UpdateHuiyuanNote.this, "会员升级成功", Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Maps the selection code to the plan code (0 to 1, 10 to 10, 6 to 6, 1 to 7, 2 to 2) and
     * shows that plan's current price; any other code changes nothing.
     */
    public final void selectMemberType(int memberType) {
        if (memberType==0) {
            item1Price1.setChecked(true);
            item10Price1.setChecked(false);
            item5Price1.setChecked(false);
            item2Price1.setChecked(false);
            item3Price1.setChecked(false);
            allPrice.setText(new StringBuilder("基础会员一年 ￥").append(basicOneYearPrice).toString());

            this.memberType = 1;
        }
        if(memberType==10) {
            item1Price1.setChecked(false);
            item10Price1.setChecked(true);
            item5Price1.setChecked(false);
            item2Price1.setChecked(false);
            item3Price1.setChecked(false);
            allPrice.setText(new StringBuilder("基础会员10年 ￥").append(basicTenYearPrice).toString());
            this.memberType = 10;
        }
if(memberType==6) {
    item1Price1.setChecked(false);
    item10Price1.setChecked(false);
    item5Price1.setChecked(true);
    item2Price1.setChecked(false);
    item3Price1.setChecked(false);
    allPrice.setText(new StringBuilder("基础会员6年 ￥").append(basicSixYearPrice).toString());

    this.memberType = 6;
}

if(memberType==1) {
    item1Price1.setChecked(false);
    item10Price1.setChecked(false);
    item5Price1.setChecked(false);
    item2Price1.setChecked(true);
    item3Price1.setChecked(false);
    // Premium prices use the discounted value for users in member state 1 or -1, matching the
    // labels set in onSucceeded.
    if(MemberAuth.isMemberState1Or_1()){
        allPrice.setText(new StringBuilder("高级会员一年 ￥").append(premOneYearVipPrice).toString());
    }else{
        allPrice.setText(new StringBuilder("高级会员一年 ￥").append(premOneYearPrice).toString());
    }


    this.memberType = 7;
}
if (memberType==2) {

    item1Price1.setChecked(false);
    item2Price1.setChecked(false);
    item10Price1.setChecked(false);
    item5Price1.setChecked(false);
    item3Price1.setChecked(true);
    if(MemberAuth.isMemberState1Or_1()){
        allPrice.setText(new StringBuilder("高级会员一个月 ￥").append(premOneMonthVipPrice).toString());
    }else{
        allPrice.setText(new StringBuilder("高级会员一个月 ￥").append(premOneMonthPrice).toString());
    }
    this.memberType = 2;
}
    }

    /**
     * Clears flagK0 before opening the basic note, so the pay buttons prompt again until that flag
     * is set true.
     */
    public static void openBasicMemberNote(UpdateHuiyuanNote updateHuiyuanNote) {
        TimeSettings.flagJ0=true;
        TimeSettings.flagK0=false;
        updateHuiyuanNote.startActivity(new Intent(updateHuiyuanNote, MemberNote.class));
    }

    /**
     * Clears flagL0 and flagM0 before opening the premium note.
     */
    public static void openPremMemberNote(UpdateHuiyuanNote updateHuiyuanNote) {
        TimeSettings.flagJ0=true;
        TimeSettings.flagL0=false;
        TimeSettings.flagM0=false;
        updateHuiyuanNote.startActivity(new Intent(updateHuiyuanNote, MembernotePrem.class));
    }

    public static void openFaq(UpdateHuiyuanNote updateHuiyuanNote) {
        updateHuiyuanNote.startActivity(new Intent(updateHuiyuanNote, FAQListForm.class));
    }

    /**
     * ACTION_DIAL only opens the dialer with "tel:" plus the number; it does not place the call.
     */
    public static void dialPhone(UpdateHuiyuanNote updateHuiyuanNote, String workPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(MessageFormat.format("{0}{1}",
                "tel:", workPhone)));
        updateHuiyuanNote.startActivity(intent);
    }

    /**
     * Feedback opens only after the login check passes.
     */
    public static void openFeedback(UpdateHuiyuanNote updateHuiyuanNote) {
        if(!LoginManager.requireLogin(updateHuiyuanNote))
            return;
        updateHuiyuanNote.startActivity(new Intent(updateHuiyuanNote, FkView.class));
    }

    /**
     * Static helper that lets listener objects close the screen.
     */
    public static void finishActivity(UpdateHuiyuanNote updateHuiyuanNote) {
        updateHuiyuanNote.finish();
    }

    /**
     * Builds the WeChat payment request from the server's order fields with the fixed package
     * value "Sign=WXPay"; when sendReq returns false the user gets a toast and the screen closes.
     */
    public final void startWechatPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign){
        PayReq pr = new PayReq();
        pr.appId= appid;
        pr.partnerId= partnerid;
        pr.prepayId = prepayid;
        pr.packageValue = "Sign=WXPay";
        pr.nonceStr = noncestr;
        pr.timeStamp =  timestamp;
        pr.sign = sign;
        if( !iwxapi.sendReq(pr)) {
            AppHelpers.showToast(this, "请检查是否已安装微信客户端或联系微信客服~");
            finish();
        }
    }

    /**
     * Required by NetworkActivity; nothing is done here.
     */
    @Override
    public void onFetchFailed(int which) {
    }

    @Override
    public void onFetchSucceeded(int which) {
    }

    /**
     * flagA confirms with outType "y" and returns first, so at most one confirm call starts per
     * resume; otherwise flagB set with flagC unset confirms with "n".
     */
    @Override
    public void onResume(){
        super.onResume();
        if(FeatureFlags.flagA){
            FeatureFlags.flagA =false;
            retryCount =0;
            outType="y";
            confirmMemberPay(outTradeNo,outType);
            AppHelpers.showToast(this, "正在升级，请勿退出");
            return;
        }
        Log.v("test", "Resume UpdateHuiyuanNote "+FeatureFlags.flagB +"," +FeatureFlags.flagC);
        if(!FeatureFlags.flagB )
            return;

if((FeatureFlags.flagC))
    return;

            outType="n";
            confirmMemberPay(outTradeNo,outType);
        AppHelpers.showToast(this, "正在处理，请勿退出");
    }

    /**
     * Linear search in which the first matching name wins, so duplicate names after it are
     * ignored; returns 0 when nothing matches.
     */
    public final double getFeeByName(String name){
        for(int i=0;i<fy_list.size();i++){
            NamedValue fyItem = fy_list.get(i);
            if(fyItem.name.equals(name))
                return fyItem.value;
        }
        return 0;
    }

    /**
     * Reset by startAddToBzMember and the flagA resume path; counts confirm retries.
     */
    public int retryCount = 0;

    // 确认订单失败时最多重试5次
    public final void retryConfirm(){
        // With retryCount starting at 0, five resends happen (count 1 to 5), so six attempts in
        // all before the order error dialog; each resend first sleeps 300 ms on the calling
        // thread.
        if(retryCount<5) {
            AppHelpers.showToast(this, "正在处理，请勿退出");
            retryCount += 1;
            try {
                Thread.sleep(300);
            }catch (Exception e){
                e.printStackTrace();
            }
            confirmMemberPay(outTradeNo, outType);
        }else
            showOrderErrorDialog();
    }


}
