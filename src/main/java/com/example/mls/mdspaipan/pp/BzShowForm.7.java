package com.example.mls.mdspaipan.pp;

import a.b.k.o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.CollectionEditor;
import app.settings.FontScale;
import app.settings.MemberAuth;
import app.settings.RefreshState;
import app.settings.ZodiacSettings;
import app.bazi.analysis.BaziChart;
import app.ui.listeners.BzShowFormToggleListener;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.PermissionCancelListener;
import app.ui.listeners.PermissionSettingsListener;
import app.ui.listeners.ShowFormThread;
import app.ui.listeners2.ChartSettings;
import app.ui.listeners2.UserProfile;
import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.member.UpdateHuiyuanNote;

public class BzShowForm extends Activity {

    public TextView personNameText;
    public TextView noteZw;
    public TextView itemView004;
    public TextView dayLuckInfo;
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage= null;
    public ImageView viewImage= null;
    public TextView dateTextView= null;
    public RelativeLayout headerLayout2 = null;
    public RelativeLayout footerLayout = null;
    public LinearLayout contentLayout = null;
    public TextView labelText= null;
    public TextView infoText= null;
    public TextView LF030BText= null;
    public TextView LF030AText= null;
    public TextView headerTextP= null;
    public TextView headerTextV= null;
    public TextView headerTextY= null;
    public TextView headerTextZ= null;
    public TextView itemView011= null;
    public TextView itemView012= null;
    public TextView topLabelA= null;
    public TextView yearBranchText= null;
    public TextView dayStemText= null;
    public TextView boShiText= null;
    public TextView topLabelB= null;
    public TextView dateInfoText= null;
    public TextView mingGongText= null;
    public TextView stemOppositeText= null;
    public TextView headerTextQ= null;
    public TextView headerTextR= null;
    public TextView hourAdjText= null;
    public TextView hourAdjReasonText= null;
    public TextView jieqiText= null;
    public TextView yunZhuFlagText= null;
    public TextView yunZhuInfoText= null;
    public LinearLayout luckLayout= null;
    public TextView branchView= null;
    public TextView extraText= null;
    public TextView supportedRangeText= null;
    public TextView LF031CLabelText= null;
    public LinearLayout luckScroller= null;
    public TextView branchLabelView= null;
    public TextView dayunYearText2= null;
    public TextView dayZsTv= null;
    public TextView dayunYearText4= null;
    public LinearLayout bottomPaipanPanel = null;
    public LinearLayout bottomDescPanel = null;
    public TextView lfInfoText= null;
    public TextView shensha1Text= null;
    public TextView ming005Text= null;
    public LinearLayout dateRow= null;
    public TextView label031B= null;
    public TextView checkboxZpZqText= null;
    public TextView checkboxStandardText= null;
    public LinearLayout bottomLayout= null;
    public LinearLayout mdBottomLayout= null;
    public TextView mdInfoText = null;
    public LinearLayout luckLayoutS1= null;
    public LinearLayout luckLayoutT1= null;
    public TextView monthText2= null;
    public TextView luckPillarText = null;
    public LunarCalendar baziChart = null;
    public TextView firstLuckText= null;
    public TextView secondLuckText= null;
    public TextView thirdLuckText= null;
    public TextView itemView084= null;
    public TextView itemView023= null;
    public TextView monthTv= null;
    public LinearLayout panelOther = null;
    public int birthDay = 0;
    public View contentView = null;
    public View analysisView = null;
    public boolean fromZw = false;
    public boolean fromQm = false;
    public LinearLayout panelLayout039 = null;
    public String lastLabel="";
    public UserProfile userItem=null;

    //显示备注
    public TextView contentTv=null;
    public TextView label07Text=null;
    public TextView lab08Text=null;
    public TextView addText=null;
    public String permissionNames="";

    /**
     * Returns true only when the loaded member status is neither 0 nor 2. Status 0 opens the login
     * prompt and status 2 opens the renewal prompt, and both return false, so callers must stop
     * when this is false.
     */
    public boolean checkAuth() {
        // The status is reloaded on every call, so a login or renewal done elsewhere counts the
        // next time this runs.
        MemberAuth.loadStatus(this);
        Log.v("test", "checkAuth " + MemberAuth.status);
        int status = MemberAuth.status;
        boolean passed = false;
        if (status == 0) {
            MemberAuth.promptLogin(this);
        } else if (status == 2) {
            MemberAuth.promptRenew(this);
        } else {
            passed = true;
        }
        return passed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontScale.restoreFontScale(this);

        // Every display flag is copied into AppSettings before any view is built. The chart thread
        // and onResume read these static values, and onResume compares them with the old* copies
        // to decide whether to redraw.
        SharedPreferences sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.cangGan = sp1.getBoolean("set_canggan", true);
        SharedPreferences sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.nayinZs = sp0.getBoolean("set_nayinzs", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.naYin = sp1.getBoolean("set_nayin", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showZiZuo = sp1.getBoolean("set_showzizuo", false);
        AppSettings.fxMidQi = AppSettings.getFxMidQi(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showSiZhuKw = sp1.getBoolean("set_showsizhukw", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGong = sp1.getBoolean("set_minggong", true);
        AppSettings.zaoWanZi = AppSettings.getZaoWanZi(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGua = sp1.getBoolean("set_minggua", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.huaGen = sp1.getBoolean("set_huagen", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.showShouming = sp0.getBoolean("set_shouming", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.cunFlag = sp0.getBoolean("showliyue", false);
        sp0 = getSharedPreferences("bzotherset", Context.MODE_PRIVATE);
        AppSettings.renFlag = sp0.getBoolean("zhangshenhide", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.feiXing = sp1.getBoolean("set_feixing", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.sanJiao = sp1.getBoolean("set_sanjiao", false);

        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.xingZuo = sp1.getBoolean("set_xingzuo", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.guanKa = sp1.getBoolean("set_guanka", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.dayunFlag = sp1.getBoolean("set_shensha", true);
        AppSettings.typeShenSha = AppSettings.getTypeShenSha(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.jingDu = sp1.getBoolean("set_jingdu", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.shangYun = sp1.getBoolean("set_shangyun", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.anQyShuiSui = sp1.getBoolean("set_anqyshuisui", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.sanJiaoFlag = sp1.getBoolean("set_jingque_anqyshuisui", false);
        AppSettings.luckSs = AppSettings.getLuckSs(this);

        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.luckColor = sp1.getBoolean("set_luckcolor", false);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.cunColor = sp1.getBoolean("set_cuncolor", false);
        AppSettings.mingGuaFlag=AppSettings.getShowFx(this);
        AppSettings.smallTypeSet =  o.L0(this);
        AppSettings.qiYunType = AppSettings.getQiYunType(this);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        // The string settings fall back to "zpzq" and "mg_mq". onResume compares them with equals,
        // so they must never be null.
        AppSettings.renYuan = sp1.getString("set_renyuan","zpzq");
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.showSiZhuKwFlag = sp1.getBoolean("set_offset", true);
        sp1 = getSharedPreferences("app_set", Context.MODE_PRIVATE);
        AppSettings.mingGongSet = sp1.getString("minggong_set", "mg_mq");

        // Zodiac slots are loaded before the layout is chosen, so the chart thread started below
        // can read them.
        ZodiacSettings.loadSlots(this);

        // Both flags are reset first so that a missing intent or missing extra always means false,
        // and no value is left over from an earlier instance.
        fromZw = false;
        fromQm = false;
        Intent fromMain = getIntent();
        if (fromMain != null) fromQm = fromMain.getBooleanExtra("from_qm", false);
        if (fromMain != null) fromZw = fromMain.getBooleanExtra("from_zw", false);

        // The paipan type picks the layout. Values 0 to 2 use the standard form, 3 uses the
        // analysis form, and any other value sets no content view at all.
        ChartSettings.counterB4 = AppSettings.getBzPaipanType(this);

        if(ChartSettings.counterB4==0||ChartSettings.counterB4==1||ChartSettings.counterB4==2){
            // The view is inflated and the loading thread is started only on first use. If
            // contentView is already set, the existing view is reattached and no second thread is
            // started.
            if (contentView == null) {
                LayoutInflater inflater = getLayoutInflater();

                contentView = inflater.inflate(R.layout.activity_bz_show_form, null);
                setContentView(contentView);
                // initViews and setupViews must run before headerLayout and spinnerImage are used,
                // because they assign those fields.
                initViews();
                setupViews();
                headerLayout.setVisibility(View.VISIBLE);
                // The spinner starts before the thread, so the loading header is visible while
                // ShowFormThread computes the chart.
                Animation rotateAnim = AnimationUtils.loadAnimation(BzShowForm.this,R.anim.loading_animation);
                spinnerImage.startAnimation(rotateAnim);
                Thread newThread = new ShowFormThread(BzShowForm.this);
                newThread.start();
            } else {
                setContentView(contentView);
            }
            // The note is shown after setContentView, because showNote looks up its views with
            // findViewById in the current layout.
            showNote();
        }


        if(ChartSettings.counterB4==3) {
            if (analysisView == null) {
                LayoutInflater inflater = getLayoutInflater();
                // The analysis layout is bound with bindViews instead of initViews and setupViews.
                // It must still set headerLayout and spinnerImage for the next lines.
                analysisView = inflater.inflate(R.layout.activity_bz_show_analysis_form, null);
                setContentView(analysisView);
                bindViews();
                headerLayout.setVisibility(View.VISIBLE);
                Animation rotateAnim = AnimationUtils.loadAnimation(BzShowForm.this, R.anim.loading_animation);
                spinnerImage.startAnimation(rotateAnim);
                Thread newThread = new ShowFormThread(BzShowForm.this);
                newThread.start();
            } else {
                setContentView(analysisView);
            }
            showNote();
        }
    }

    /**
     * Builds the collection or note panel once, on first use, and then toggles it. Later calls
     * only switch visibility and the link text.
     */
    public final void toggleNotePanel() {
        if (panelLayout039==null){
            panelLayout039 = findViewById(R.id.bz_show_form_singlec_ll);
            String personName = "";
            String catalog="";
            String title="";
            String pais="";
            String paisOther="";
            int  type=1;
            // flagF wins over flagG. When flagF is false and flagG is true, the name, catalog and
            // pais stay empty.
            if(ChartSettings.flagF){
                personName=ChartSettings.personName;
                paisOther=buildUserNoteText();
            }
            else if(!ChartSettings.flagG){
                catalog = ChartSettings.buildTitle();
                personName=ChartSettings.personName;
                // The name is cut to 15 characters. For example, a 20-character name keeps its
                // first 15.
                if(personName.length()>15) personName=personName.substring(0,15);
                pais=ChartSettings.toFullJson();
            }
            CollectionEditor collectEditor = new CollectionEditor(BzShowForm.this, itemView004, panelLayout039,type,ChartSettings.flagG,ChartSettings.flagH, catalog,pais,title);
            panelLayout039.addView(collectEditor.createView(personName,paisOther));
            // The panel starts hidden. The toggle below shows it on the same call when the label
            // still reads [收藏] or [备注].
            panelLayout039.setVisibility(View.GONE);
        }
        if (panelLayout039 == null) return;
        if (itemView004== null) return;
        String label=itemView004.getText().toString();
        // The original label is kept in lastLabel so that collapsing can restore either [收藏] or
        // [备注] in place of [收起].
        if (label.equals("[收藏]")||label.equals("[备注]") ){
            lastLabel = label;
            panelLayout039.setVisibility(View.VISIBLE);
            itemView004.setText("[收起]");
        }
        else {
            panelLayout039.setVisibility(View.GONE);
            itemView004.setText(lastLabel);
        }
    }

    /**
     * Builds the note text from the user record (flagF or flagI) or from the collection summary
     * (flagG or flagH). The note area is made visible only when that text is non-empty.
     */
    public final void showNote(){
        if(ChartSettings.flagF||ChartSettings.flagI||ChartSettings.flagG||ChartSettings.flagH) {
            String dateDetail = "";
            if(ChartSettings.flagF||ChartSettings.flagI){
                loadUserItem();
                // If there is no user record, the method returns without touching the note views,
                // so the note area keeps its layout default.
                if (userItem == null) {
                    Log.v("test", "userItem==null");
                    return;
                }

                // Empty fields are skipped, so only filled sections appear, each on its own line.
                if (userItem.analysis.length() > 0)
                    dateDetail += "实情和论断：" + userItem.analysis + "\n";
                if (userItem.family.length() > 0) dateDetail += "六亲：" + userItem.family + "\n";
                if (userItem.education.length() > 0) dateDetail += "学历：" + userItem.education + "\n";
                if (userItem.profession.length() > 0) dateDetail += "职业：" + userItem.profession + "\n";
                if (userItem.marriage.length() > 0) dateDetail += "婚姻：" + userItem.marriage + "\n";
                if (userItem.wealth.length() > 0) dateDetail += "富贵：" + userItem.wealth + "\n";
                if (userItem.luck.length() > 0) dateDetail += "大运：" + userItem.luck + "\n";
                if (userItem.liuYear.length() > 0) dateDetail += "流年：" + userItem.liuYear + "\n";
                String other1 = userItem.other;
                // A four-character source tag is removed first. For example, "[zw]abc" becomes
                // "abc". The length check guards substring(0, 4).
                if (other1.length() >= 4 && (other1.substring(0, 4).equals("[qm]") || other1.substring(0, 4).equals("[zw]") || other1.substring(0, 4).equals("[sj]") || other1.substring(0, 4).equals("[lr]"))) {
                    other1 = other1.substring(4);
                }
                // Then a five-character tag with one marker character is removed. For example,
                // "[qm3]note" or "[qmz]note" becomes "note". Length above 4 keeps charAt(4) in
                // range. Because the four-character tag is removed first, "[zw][qm1]x" becomes
                // "x".
                if (other1.length() > 4 && other1.substring(0, 3).equals("[qm")) {
                    char marker = other1.charAt(3);
                    if (((marker >= '0' && marker <= '9') || marker == 'z' || marker == 'f') && other1.charAt(4) == ']')
                        other1 = other1.substring(5);
                }
                if (other1.length() > 0)
                    dateDetail += "其他：" + other1 + "\n";
            }
            else if (ChartSettings.flagG) dateDetail= CollectionEditor.buildSummary();
            else if (ChartSettings.flagH) dateDetail= CollectionEditor.buildSummary();
            if (dateDetail.length() > 0) {

                    contentTv = (TextView) findViewById(R.id.bz_show_form_content_tv);
                    label07Text = (TextView) findViewById(R.id.bz_show_form_content_update_tv);
                    lab08Text = (TextView) findViewById(R.id.bz_show_form_content_updatelab_tv);

                LinearLayout contentLayout0= (LinearLayout) findViewById(R.id.bz_show_form_content_ll);
                contentTv.setText("备注：\n\n" + dateDetail);
                contentLayout0.setVisibility(View.VISIBLE);
                    // The update link calls refreshDisplay on this activity whenever it is tapped.
                    label07Text.setOnClickListener(new View.OnClickListener()  {
                        @Override
                        public void onClick(View v) {
                            BzShowForm.refreshDisplay(BzShowForm.this);
                        }
                    });
                // The update label is shown only for collection entries (flagG or flagH). It stays
                // INVISIBLE, not GONE, for user records, so the row keeps its layout.
                if(ChartSettings.flagF||ChartSettings.flagI){
                    lab08Text.setVisibility(View.INVISIBLE);
                }
                else if(ChartSettings.flagG||ChartSettings.flagH){
                    lab08Text.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Returns two lines of indices: the chart first and its opposite second. It returns an empty
     * string when the birth year is 1901 or earlier, or when the hour is unknown.
     */
    public final String buildDateInfo(){
        BaziChart BC2;
        String text;
        if (ChartSettings.birthYear <= 1901) return "";
        if (ChartSettings.noHour) return "";
        BC2 = new BaziChart(ChartSettings.zIndex, ChartSettings.counterA0, ChartSettings.counterB0, ChartSettings.counterC0, ChartSettings.zaoMode,this);
        text = "";
        text = text+BC2.stemIndex+"-"+BC2.timeIndex;
        // The luck part is wrapped in parentheses only when a second or third index is above 0.
        // For example, stem 3, time 5, main 2 and hour 7 give "3-5-2-7". Adding second 4 gives
        // "3-5-(2-4)-7".
        if (BC2.thirdLuckIndex>0) text=text+"-("+BC2.mainLuckIndex+"-"+BC2.secondLuckIndex+"-"+BC2.thirdLuckIndex+")-";
        else if (BC2.secondLuckIndex>0) text=text+"-("+BC2.mainLuckIndex+"-"+BC2.secondLuckIndex+")-";
        else text=text+"-"+BC2.mainLuckIndex+"-";
        text=text+BC2.hourStemIndex+"\n";
        text=text+""+BC2.stemOpposite+"-"+BC2.timeOpposite;
        if (BC2.thirdLuckOpposite>0) text=text+"-("+BC2.mainLuckOpposite+"-"+BC2.secondLuckOpposite+"-"+BC2.thirdLuckOpposite+")-";
        else if (BC2.secondLuckOpposite>0) text=text+"-("+BC2.mainLuckOpposite+"-"+BC2.secondLuckOpposite+")-";
        else text=text+"-"+BC2.mainLuckOpposite+"-";
        text=text+BC2.hourOpposite;
        return text;
    }

    /**
     * Collapses the chart to its simplest form. The header and extra views are hidden or shown
     * according to o.D0, and the same check sets the starting state of the checkbox.
     */
    public final void showSimpleView(){
        labelText.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        LF030BText.setVisibility(View.GONE);
        LF030AText.setVisibility(View.GONE);

        branchLabelView.setVisibility(View.GONE);
        dayunYearText2.setVisibility(View.GONE);
        dayZsTv.setVisibility(View.GONE);

        dayunYearText4.setVisibility(View.GONE);
        noteZw.setVisibility(View.INVISIBLE);

        hideLuckLayout();
        hideBottomViews();

        if (o.D0(this)) {
            headerTextP.setVisibility(View.GONE);
            headerTextY.setVisibility(View.GONE);
            dateInfoText.setVisibility(View.GONE);
            headerTextQ.setVisibility(View.GONE);
            // These two views are set INVISIBLE rather than GONE, so the space they take in the
            // layout is kept.
            branchView.setVisibility(View.INVISIBLE);
            extraText.setVisibility(View.INVISIBLE);
        } else {
            showHeaderViews();
            showExtraViews();
        }

        bottomLayout.setVisibility(View.GONE);
        mdBottomLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        LF031CLabelText.setVisibility(View.GONE);
        luckPillarText.setVisibility(View.GONE);

        luckLayoutT1.setVisibility(View.VISIBLE);
        luckLayoutS1.setVisibility(View.GONE);
        CheckBox view01=(CheckBox)findViewById(R.id.bz_show_form_mostsimple_cb);
        view01.setVisibility(View.VISIBLE);
        if (o.D0(this)) view01.setChecked(true);
        // The listener is attached after setChecked, so setting the box at start does not trigger
        // a toggle.
        view01.setOnCheckedChangeListener(new BzShowFormToggleListener(BzShowForm.this));

    }

    /**
     * Reverses showSimpleView. supportedRangeText is only ever made visible here, never hidden.
     */
    public final void showFullView(){
        headerLayout2.setVisibility(View.VISIBLE);
        if (baziChart.supportedRange)    {
            supportedRangeText.setVisibility(View.VISIBLE);
        }
        footerLayout.setVisibility(View.GONE);

        branchLabelView.setVisibility(View.VISIBLE);
        dayunYearText2.setVisibility(View.VISIBLE);
        dayZsTv.setVisibility(View.VISIBLE);

        dayunYearText4.setVisibility(View.VISIBLE);
        noteZw.setVisibility(View.VISIBLE);
        labelText.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.VISIBLE);
        LF030BText.setVisibility(View.VISIBLE);
        LF030AText.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.VISIBLE);

        luckLayoutS1.setVisibility(View.VISIBLE);
        LF031CLabelText.setVisibility(View.VISIBLE);
        luckPillarText.setVisibility(View.VISIBLE);
        luckLayoutT1.setVisibility(View.GONE);
        bottomPaipanPanel.setVisibility(View.VISIBLE);
        bottomDescPanel.setVisibility(View.VISIBLE);

        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code for this screen's storage request. When permission is still
        // needed, the user is sent to app settings. Otherwise sharing goes ahead.
        if (requestCode == 321) {
            if (needsStoragePermission()) {
                new AlertDialog.Builder(this).setTitle("权限不可用")
                        .setMessage("请在-应用设置-权限-中，设置:\n" + permissionNames)
                        .setPositiveButton("立即开启", new PermissionSettingsListener(this))
                        .setNegativeButton("取消", new PermissionCancelListener(this)).show();
            } else {
                shareForm();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name set elsewhere is applied once and the flag is then cleared.
        if (ChartSettings.nameChanged == 1) {
            personNameText.setText(ChartSettings.personName);
            ChartSettings.nameChanged = 0;
        }
        // Refresh the chart only when a setting differs from the values it was drawn with
        if (AppSettings.settingsEdited) {
            boolean needRefresh = true;
            // Every setting must equal its saved copy to skip the redraw. Adding a new setting
            // without a comparison here means changing it will not redraw the chart.
            if (AppSettings.oldCunColor == AppSettings.cunColor && AppSettings.oldCangGan == AppSettings.cangGan
                    && AppSettings.oldNaYin == AppSettings.naYin && AppSettings.oldShowZiZuo == AppSettings.showZiZuo
                    && AppSettings.oldNayinZs == AppSettings.nayinZs && AppSettings.oldFxMidQi == AppSettings.fxMidQi
                    && AppSettings.oldShowSiZhuKw == AppSettings.showSiZhuKw && AppSettings.oldMingGong == AppSettings.mingGong
                    && AppSettings.oldZaoWanZi.equals(AppSettings.zaoWanZi) && AppSettings.oldMingGua == AppSettings.mingGua) {
                boolean oldHuaGen = AppSettings.oldHuaGen;
                boolean huaGen = AppSettings.huaGen;
                if (oldHuaGen == huaGen && AppSettings.oldFeiXing == AppSettings.feiXing
                        && AppSettings.oldSanJiao == AppSettings.sanJiao && AppSettings.oldXingZuo == AppSettings.xingZuo
                        && AppSettings.oldGuanKa == AppSettings.guanKa && oldHuaGen == huaGen
                        && AppSettings.oldDayunFlag == AppSettings.dayunFlag && AppSettings.oldLuckSs == AppSettings.luckSs
                        && AppSettings.oldMingGuaFlag == AppSettings.mingGuaFlag && AppSettings.oldLuckColor == AppSettings.luckColor
                        && AppSettings.oldTypeShenSha == AppSettings.typeShenSha && AppSettings.oldJingDu == AppSettings.jingDu
                        && AppSettings.oldShangYun == AppSettings.shangYun && AppSettings.oldAnQyShuiSui == AppSettings.anQyShuiSui
                        && AppSettings.oldSanJiaoFlag == AppSettings.sanJiaoFlag && AppSettings.oldSmallTypeSet == AppSettings.smallTypeSet
                        && AppSettings.oldShowSiZhuKwFlag == AppSettings.showSiZhuKwFlag
                        && AppSettings.oldMingGongSet.equals(AppSettings.mingGongSet)
                        && AppSettings.oldQiYunType.equals(AppSettings.qiYunType)
                        && AppSettings.oldRenYuan.equals(AppSettings.renYuan)
                        && AppSettings.oldShowShouming == AppSettings.showShouming
                        && AppSettings.oldCunFlag == AppSettings.cunFlag && AppSettings.oldRenFlag == AppSettings.renFlag) {
                    // forceRefresh redraws even when nothing differs, and it is consumed here.
                    if (AppSettings.forceRefresh) {
                        AppSettings.forceRefresh = false;
                    } else {
                        needRefresh = false;
                    }
                }
            }
            if (needRefresh) {
                showReorderDialog();
                // The redraw just done covers any pending request, so pending is cleared to avoid
                // a second redraw below.
                RefreshState.pending = false;
            }
            // Cleared whether or not a redraw happened, so the comparison runs once per settings
            // edit.
            AppSettings.settingsEdited = false;
        }
        if (RefreshState.pending) {
            showReorderDialog();
            RefreshState.pending = false;
        }
        // Each flag is cleared after it is handled, so one change causes one redraw.
        if (ZodiacSettings.changed) {
            showReorderDialog();
            ZodiacSettings.changed = false;
        }
        if (UpdateHuiyuanNote.memberChanged) {
            // The activity is recreated after a membership change. The flag reset after recreate
            // still runs, because recreate only schedules the rebuild.
            recreate();
            UpdateHuiyuanNote.memberChanged = false;
        }
    }

}
