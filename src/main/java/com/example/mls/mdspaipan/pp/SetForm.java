/*
 * Builds a settings screen that shows stored chart and display options and lets the user change
 * them. onCreate binds every control from the layout, reads saved values from the "app_set" and
 * "bzotherset" SharedPreferences files and from the AppSettings and AppHelpers helpers, and sets
 * each control's checked state. Only after that does it attach one listener object per control,
 * each built with this activity. The static helpers below serve those listeners and the text
 * links: they open note and sub-settings forms, or save the start-luck display type and rebuild
 * its five radio buttons.
 */
package com.example.mls.mdspaipan.pp;

import a.b.k.AppHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util.StringUtils;
import app.settings.AppSettings;
import app.settings.MemberAuth;
import app.settings.ReportText;
import app.ui.listeners.SetFormCheckU;
import app.ui.listeners.SetFormCheckO;
import app.ui.listeners.SetFormPreferenceListener;
import app.ui.listeners.SetFormSwitchTwoListener;
import app.ui.listeners.SetFormSwitchFourListener;
import app.ui.listeners.SetFormToggleListener3;
import app.ui.listeners.SetFormCheckListener;
import app.ui.listeners.SettingsSmallShowListener;
import app.ui.listeners.SettingsSmallShowToggle;
import app.ui.listeners.ShenShaCheckListener;
import app.ui.listeners.SetFormCheckListenerB;
import app.ui.listeners.SetFormCheckListenerD;
import app.ui.listeners.SetFormJingQueCheckListener;
import app.ui.listeners.SetFormShowFxCheckListener;
import app.ui.listeners.HideStudyOperListener;
import app.ui.listeners.SetFormXCheckListener;
import app.ui.listeners.SetFormWCheckListener;
import app.ui.listeners.GanzhiWxSaveListener;
import app.ui.listeners.BenqiSwitchListener;
import app.ui.listeners.SetFormCheckChangeListener;
import app.ui.listeners.SetFormToggleListener2;
import app.ui.listeners.SetFormPpHistoryToggle;
import app.ui.listeners.SetFormHideZhangshengToggle;
import app.ui.listeners.SetFormShowLiyueToggle;
import app.ui.listeners.SetFormCheckK;
import app.ui.listeners.SetFormCheckR;
import app.ui.listeners.SetFormCheckS;
import app.ui.listeners.SetFormCheckM;
import app.ui.listeners.SetFormSwitchOneListener;
import app.ui.listeners.SetFormSwitchThreeListener;
import app.ui.listeners.SetFormSwitchFiveListener;
import app.ui.listeners.SetFormSwitchListener;
import app.ui.listeners.SetFormCheckedListener2;
import app.ui.listeners.SetFormModeTwoListener;
import app.ui.listeners.SetFormModeOneListener;
import app.ui.listeners.SetFormCheckListenerA;
import app.ui.listeners.SetFormCheckListenerC;
import app.ui.listeners.SetFormEnableListener;
import app.ui.listeners.SetFormToggleListener;
import app.ui.listeners.SetFormInitListener;
import app.ui.listeners.AuthCheckListener;
import app.ui.listeners.SetFormPermissionCheckListener;
import app.ui.listeners.SetFormTrueListener;
import app.ui.listeners.SetFormFalseListener;
import app.ui.listeners.FxAllShunSwitchListener;
import app.ui.listeners.SetFormCheckEnableListener;
import app.ui.listeners.SetFormCheckedListener;
import app.ui.listeners.SetFormSelectZero;
import app.ui.listeners.SetFormSelectOne;
import app.ui.listeners.SetFormSelectTwo;
import app.ui.listeners.SetFormButtonM;
import app.ui.listeners.SetFormButtonN;
import app.ui.listeners.SetFormButtonO;
import app.ui.listeners.SetFormButtonP;
import app.ui.listeners.SetFormActionListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.sanjiao.NumberSetForm;

/**
 * Activity whose public control fields are set in onCreate and then read and changed by the static
 * helpers at the end of the class, which receive the activity as a parameter.
 */
public class SetForm extends Activity {
    /**
     * The control fields are public so that other classes holding this activity can reach them.
     * They stay null until onCreate has bound them from the layout.
     */
    public CheckBox cunColorCheck;
    public CheckBox jdCheck;
    public CheckBox qiyunCheck;
    public CheckBox changanCheck;
    public CheckBox nayinCheck;
    public CheckBox zizuoCheck;
    public CheckBox nyzsCheck;
    /**
     * The explicit null matches the default value for an object field. The checkbox is bound in
     * onCreate like the others.
     */
    public CheckBox showSmallCheck=null;
    public CheckBox wuyunLiuqiCheck;
    public CheckBox sizhuKwCheck;
    public CheckBox shenshaCheck;
    public CheckBox minggongCheck;
    public CheckBox minggguaCheck;
    public CheckBox guankaCheck;
    public CheckBox huagenCheck;
    public CheckBox shoumingCheck;
    public CheckBox luckShusiCheck;
    public CheckBox luckColorCheck;
    public CheckBox liyueCheck;
    public CheckBox xingzuoCheck;
    public CheckBox hideStudyCheck;
    public RadioButton dayfxMidqiRb;
    public RadioButton dayfxJiaziRb;
    public CheckBox dayfxAllShunCheck;
    public RadioButton shiZhuRb;
    public RadioButton byrsRb;
    public RadioButton xiaoxianRb;
    public RadioButton qzSgTaiyinRb;
    public RadioButton qzSgNszyRb;
    public CheckBox fenxiCheck;
    public RadioButton zwz244Rb;
    public RadioButton zwz233Rb;
    public LinearLayout zaowanziItemLayout;
    public RadioButton commZaowanziRb;
    public RadioButton mangwanzi24Rb;
    public RadioButton mangwanzi2340Rb;
    public RadioButton anQyShowSsRb;
    public RadioButton anQyShowXxsRb;
    public CheckBox anQyShowSsjqCheck;
    public RadioButton asQyLjRb;
    public RadioButton asQySimpleRb;
    public RadioButton asQySrRb;
    public CheckBox shenshaTypeCheck;
    public CheckBox hideAnaGanOperCheck;
    public CheckBox luckShuangssCheck;
    public RadioButton lcTypeOldRb;
    public RadioButton lcTypeNewRb;
    public RadioButton ppHistoryOldRb;
    public RadioButton ppHistoryNewRb;
    public CheckBox hideLcNewCheck;
    public CheckBox hideLcOldCheck;
    public CheckBox benqiZsCheck;
    public CheckBox hideLuckZsCheck;
    public CheckBox ganzhiWxCheck;
    public CheckBox sanjiaoCheck;
    public CheckBox feixingCheck;

    /**
     * Stays false unless the launching intent carries a true "bfrompp" extra. openCangganSet
     * passes it on to the next form under the same key.
     */
    public boolean fromPp=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below. Otherwise every lookup
        // returns null and the first setter call on one throws.
        setContentView(R.layout.activity_set_form);


        // The back image in the title bar closes this screen through closeForm.
        ImageView closeImage=(ImageView)findViewById(R.id.set_form_title_back_iv);
        closeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                closeForm(SetForm.this);
            }
        });

        // Binding order does not matter here. Each field only has to be bound before its stored
        // state is applied and before its listener is attached further down.
        feixingCheck=(CheckBox)findViewById(R.id.set_form_feixing_cb);
        benqiZsCheck=(CheckBox)findViewById(R.id.set_form_benqizs_cb);
        ganzhiWxCheck=(CheckBox)findViewById(R.id.set_form_ganzhiwx_cb);
        sanjiaoCheck=(CheckBox)findViewById(R.id.set_form_sanjiao_cb);
        wuyunLiuqiCheck=(CheckBox)findViewById(R.id.set_form_wuyunliuqi_cb);
        hideLuckZsCheck=(CheckBox)findViewById(R.id.set_form_hideluckzs_cb);
        liyueCheck=(CheckBox)findViewById(R.id.set_form_liyue_cb);
        xingzuoCheck=(CheckBox)findViewById(R.id.set_form_xingzuo_cb);
        hideStudyCheck=(CheckBox)findViewById(R.id.set_form_hidestudy_cb);
        cunColorCheck=(CheckBox)findViewById(R.id.set_form_cuncolor_cb);
        changanCheck=(CheckBox)findViewById(R.id.set_form_changan_cb);
        nayinCheck=(CheckBox)findViewById(R.id.set_form_nayin_cb);
        nyzsCheck=(CheckBox)findViewById(R.id.set_form_nyzs_cb);
        zizuoCheck=(CheckBox)findViewById(R.id.set_form_zizuo_cb);
        sizhuKwCheck=(CheckBox)findViewById(R.id.set_form_sizhukw_cb);
        shenshaCheck=(CheckBox)findViewById(R.id.set_form_shensha_cb);
        minggongCheck=(CheckBox)findViewById(R.id.set_form_minggong_cb);
        minggguaCheck=(CheckBox)findViewById(R.id.set_form_mingggua_cb);
        guankaCheck=(CheckBox)findViewById(R.id.set_form_guanka_cb);
        huagenCheck=(CheckBox)findViewById(R.id.set_form_huagen_cb);
        shoumingCheck=(CheckBox)findViewById(R.id.set_form_shouming_cb);
        luckShusiCheck=(CheckBox)findViewById(R.id.set_form_luck_shusi_cb);
        luckColorCheck=(CheckBox)findViewById(R.id.set_form_luck_color_cb);
        luckShuangssCheck=(CheckBox)findViewById(R.id.set_form_luck_shuangss_cb);
        lcTypeNewRb=(RadioButton)findViewById(R.id.set_form_lctype_new_rb);
        lcTypeOldRb=(RadioButton)findViewById(R.id.set_form_lctype_old_rb);
        // These two note links are locals because they are used only to attach the click handlers
        // below.
        TextView lcTypeNote=(TextView)findViewById(R.id.set_form_lctype_note_tv);
        TextView lcHideNote=(TextView)findViewById(R.id.set_form_lctype_hide_note_tv);

        ppHistoryNewRb=(RadioButton)findViewById(R.id.set_form_pphistory_new_rb);
        ppHistoryOldRb=(RadioButton)findViewById(R.id.set_form_pphistory_old_rb);

        hideLcNewCheck=(CheckBox)findViewById(R.id.set_form_hidelcnew_cb);
        hideLcOldCheck=(CheckBox)findViewById(R.id.set_form_hidelcold_cb);

        jdCheck=(CheckBox)findViewById(R.id.set_form_jd_cb);
        qiyunCheck=(CheckBox)findViewById(R.id.set_form_qiyun_cb);
        hideAnaGanOperCheck=(CheckBox)findViewById(R.id.set_form_hideanaganoper_cb);
        shenshaTypeCheck=(CheckBox)findViewById(R.id.set_form_shensha_type_cb);
        anQyShowSsRb=(RadioButton)findViewById(R.id.set_form_an_qy_ss_show_rb);
        anQyShowXxsRb=(RadioButton)findViewById(R.id.set_form_an_qy_xxs_show_rb);
        anQyShowSsjqCheck=(CheckBox)findViewById(R.id.set_form_an_qy_ssjq_show_cb);

        fenxiCheck=(CheckBox)findViewById(R.id.set_form_fenxi_cb);
        showSmallCheck=(CheckBox)findViewById(R.id.set_form_showsmall_cb);
        asQyLjRb=(RadioButton)findViewById(R.id.set_form_asqy_lj_rb);
        asQySimpleRb=(RadioButton)findViewById(R.id.set_form_asqy_simple_rb);
        asQySrRb=(RadioButton)findViewById(R.id.set_form_asqy_sr_rb);

        zwz244Rb=(RadioButton)findViewById(R.id.set_form_zwz244_select_rb);
        zwz233Rb=(RadioButton)findViewById(R.id.set_form_zwz233_select_rb);
        zaowanziItemLayout=(LinearLayout)findViewById(R.id.set_form_zaowanzi_item_ll);
        commZaowanziRb=(RadioButton)findViewById(R.id.set_form_commzaowanzi_rb);
        mangwanzi24Rb=(RadioButton)findViewById(R.id.set_form_mangwanzi24_rb);
        mangwanzi2340Rb=(RadioButton)findViewById(R.id.set_form_mangwanzi2340_rb);

        dayfxMidqiRb=(RadioButton)findViewById(R.id.set_form_dayfx_midqi_rb);
        dayfxJiaziRb=(RadioButton)findViewById(R.id.set_form_dayfx_jiazi_rb);
        dayfxAllShunCheck=(CheckBox)findViewById(R.id.set_form_dayfx_allshun_cb);

        shiZhuRb=(RadioButton)findViewById(R.id.set_form_shizhu_rb);
        byrsRb=(RadioButton)findViewById(R.id.set_form_byrs_rb);
        xiaoxianRb=(RadioButton)findViewById(R.id.set_form_xiaoxian_rb);
        qzSgTaiyinRb=(RadioButton)findViewById(R.id.set_form_qz_sg_taiyin);
        qzSgNszyRb=(RadioButton)findViewById(R.id.set_form_qz_sg_nszy);

        // Without feature access the analysis checkbox is only hidden. It still gets its stored
        // state and its listener below, so the saved value is kept and is not changed here.
        if(!MemberAuth.canUseFeature(this))fenxiCheck.setVisibility(View.GONE);

        // Every text link below follows the same pattern. An anonymous click listener calls one
        // static helper with this activity, and that helper opens a note or a settings form.
        lcTypeNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openLcStoreTypeNote(SetForm.this);

            }
        });
        lcHideNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openLcStoreHideNote(SetForm.this);

            }
        });
        TextView anQyNoteTv=(TextView)findViewById(R.id.set_form_an_qy_note_tv);
        anQyNoteTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

               openLuckSetNote(SetForm.this);

            }
        });
        TextView openShenshaSets=(TextView)findViewById(R.id.set_form_shensha_note_tv);
        openShenshaSets.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openShenshaSetNote(SetForm.this);

            }
        });
        // Unlike the note links, this link opens the list form directly and does not set a
        // ReportText key first.
        TextView shenshaListTv=(TextView)findViewById(R.id.set_form_shensha_show_set_tv);
        shenshaListTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openShenshaList(SetForm.this);

            }
        });
        TextView typeShenshaNote=(TextView)findViewById(R.id.set_form_typeshensha_note_tv);
        typeShenshaNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openTypeShenshaNote(SetForm.this);

            }
        });
        TextView fryNote=(TextView)findViewById(R.id.set_form_frys_tv);
        fryNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openRenYuanSiLingNote(SetForm.this);

            }
        });
        TextView mgNote=(TextView)findViewById(R.id.set_form_minggong_tv);
        mgNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openMingGongNote(SetForm.this);

            }
        });
        TextView mingguaNote=(TextView)findViewById(R.id.set_form_mingggua_note_tv);
        mingguaNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openMingguaNote(SetForm.this);

            }
        });
        TextView yearNyzsNote=(TextView)findViewById(R.id.set_form_yearnyzs_note_tv);
        yearNyzsNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openYearNyzsNote(SetForm.this);

            }
        });
        TextView dayFxNote=(TextView)findViewById(R.id.set_form_dayfx_note_tv);
        dayFxNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openDayFeixingNote(SetForm.this);

            }
        });

        TextView smallLuckNote=(TextView)findViewById(R.id.set_form_smallluck_note_tv);
        smallLuckNote.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openSmallLuckNote(SetForm.this);

            }
        });
        // Opens the canggan settings form through openCangganSet, which also forwards fromPp.
        TextView cangganSet=(TextView)findViewById(R.id.set_form_canggan_set_tv);
        cangganSet.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openCangganSet(SetForm.this);

            }
        });
        // Opens the number settings form from the sanjiao package.
        TextView sanjiaoNumberSet=(TextView)findViewById(R.id.set_form_sanjiaonumber_settv);
        sanjiaoNumberSet.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openSanjiaoNumberSet(SetForm.this);

            }
        });
        TextView lcTypeNoteTv=(TextView)findViewById(R.id.set_form_mangwanzi_note_tv);
        lcTypeNoteTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                openPpZwzNote(SetForm.this);

            }
        });
        // Read separately from the boolean below. This string picks one of the three zaowanzi
        // radio buttons, while the boolean picks between the 244 and 233 groups.
        String inZwz=AppSettings.getZaoWanZi(this);
        // Each read names its preferences file and gives a default for when the key was never
        // saved. On first run, canggan, nayin, minggong, shensha, jingdu and shangyun start
        // checked and the rest start unchecked. Some keys differ from their control names:
        // changanCheck reads "set_canggan" and wuyunLiuqiCheck reads "wylqshow".
        boolean itemCunColor=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_cuncolor",false);
        boolean itemChangan=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_canggan",true);
        boolean itemNayin=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_nayin",true);
        boolean itemZiZuo=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_showzizuo",false);
        // This key and several below come from the "bzotherset" file, not "app_set". Changing the
        // file name here without changing it wherever the value is written would show a stale
        // value.
        boolean itemNyZs=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("set_nayinzs",false);
        boolean itemSiZhuKw=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_showsizhukw",false);

        boolean itemMingGong=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_minggong",true);
        boolean itemMingGua=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_minggua",false);
        boolean itemFeixing=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_feixing",false);

        boolean itemSanjiao=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_sanjiao",false);

        boolean itemWyShow=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("wylqshow",false);
        boolean itemZsHide=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("zhangshenhide",false);
        AppHelpers.isStudyOperationsHidden(this);
        boolean itemLiyue=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("showliyue",false);
        boolean itemXingzuo=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_xingzuo",false);

        boolean itemGuanKa=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_guanka",false);
        boolean itemHuaGen=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_huagen",false);
        boolean itemShouMing=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("set_shouming",false);
        boolean itemSsShow=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_shensha",true);
        boolean itemTypeSs=AppSettings.getTypeShenSha(this);
        boolean itemLuck=AppSettings.getLuckSs(this);
        boolean itemLuckColor=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_luckcolor",false);
        boolean itemSsShuangss=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("shangshishen",false);
        boolean itemSmallsShow=AppHelpers.isSmallDisplay(this);
        boolean itemJdShow=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_jingdu",true);
        boolean itemQiYunShow=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_shangyun",true);
        boolean itemHideLuckOper=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("anahideganoper",false);
        boolean itemAnQyShuiSui=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_anqyshuisui",false);
        boolean itemAnQyJq=getSharedPreferences("app_set",Context.MODE_PRIVATE).getBoolean("set_jingque_anqyshuisui",false);
        String itemQyType=AppSettings.getQiYunType(this);
        int itemSmalltype=AppHelpers.smallDisplayType(this);
        boolean itemFxType=AppSettings.getFxMidQi(this);
        boolean itemFxAllShun=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("fxallshun",false);
        // Defaults to 1. Any value other than 2 selects the taiyin radio button below.
        int itemQzType=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getInt("qzshengongtype",1);
        boolean itemHideStudy=AppHelpers.isStudyOperationsHidden(this);
        boolean itemShowFx=AppSettings.getShowFx(this);
        boolean itemZhongShuBenQi=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("zhongshubenqi",false);
        boolean itemGanZhiWx=getSharedPreferences("bzotherset",Context.MODE_PRIVATE).getBoolean("ganzhiwx",false);
        // True selects the 244 radio button and shows the zaowanzi item row. False selects 233 and
        // hides the row.
        boolean itemZWZType=AppSettings.getSelectedZaoWanZi(this);
        // The collection and history store types are numeric codes. Only 1 and 2 map to radio
        // buttons below.
        int itemLcType=AppHelpers.collectionStoreType(this);
        int itemPpHistoryType=AppHelpers.historyStoreType(this);
        boolean itemHideLcNew=AppHelpers.isNewCollectionMenuHidden(this);
        boolean itemHideLcOld=AppHelpers.isOldCollectionMenuHidden(this);

        // 1 checks the old history radio and 2 checks the new one. Any other value, for example 0,
        // leaves both unchecked.
        if(itemPpHistoryType==1){
            ppHistoryOldRb.setChecked(true);
        }else if(itemPpHistoryType==2){
            ppHistoryNewRb.setChecked(true);
        }
        // Same mapping for the collection store type: 1 is old, 2 is new, and anything else leaves
        // both unchecked.
        if (itemLcType==1) {
            lcTypeOldRb.setChecked(true);
        }else if(itemLcType==2){
            lcTypeNewRb.setChecked(true);
        }

        if(itemHideLcNew){
            hideLcNewCheck.setChecked(true);
        }

        if(itemHideLcOld){
            hideLcOldCheck.setChecked(true);
        }

        // Row visibility is set here only when the screen loads. It follows the stored boolean,
        // not a later tap.
        if(itemZWZType){
            zwz244Rb.setChecked(true);
            zaowanziItemLayout.setVisibility(View.VISIBLE);
        }else{
            zwz233Rb.setChecked(true);
            zaowanziItemLayout.setVisibility(View.GONE);
        }


        // The null and length check has to come before the equals calls below. A null stored value
        // would otherwise throw, and an empty one would match nothing.
        if(inZwz==null||inZwz.length()<1){
            inZwz="commzwz";
        }
        // The three checks are independent. A non-empty value that is none of the three strings,
        // for example "xyz", leaves all three zaowanzi radios unchecked.
        if(inZwz.equals("commzwz")){
            commZaowanziRb.setChecked(true);
        }

        if(inZwz.equals("mpzwz24")){
            mangwanzi24Rb.setChecked(true);
        }
        if(inZwz.equals("mpzwz2340")){
            mangwanzi2340Rb.setChecked(true);
        }


        // These blocks only ever check a box. An unchecked box keeps its layout default, so a
        // layout that starts a box checked would show it checked even when the stored value is
        // false.
        if(itemCunColor){
            cunColorCheck.setChecked(true);
        }
        if(itemChangan){
            changanCheck.setChecked(true);
        }
        if(itemNayin){
            nayinCheck.setChecked(true);
        }
        if(itemZiZuo){
            zizuoCheck.setChecked(true);
        }

        if(itemNyZs){
            nyzsCheck.setChecked(true);
        }
        if(itemSiZhuKw){
            sizhuKwCheck.setChecked(true);
        }

        if(itemMingGong){
            minggongCheck.setChecked(true);
        }
        if(itemMingGua){
            minggguaCheck.setChecked(true);
        }
        if(itemFeixing){
            feixingCheck.setChecked(true);
        }
        if(itemZhongShuBenQi){
            benqiZsCheck.setChecked(true);
        }
        if(itemGanZhiWx){
            ganzhiWxCheck.setChecked(true);
        }
        if(itemSanjiao){
            sanjiaoCheck.setChecked(true);
        }

        if(itemWyShow){
            wuyunLiuqiCheck.setChecked(true);
        }

        if(itemZsHide){
            hideLuckZsCheck.setChecked(true);
        }

        if(itemLiyue){
            liyueCheck.setChecked(true);
        }

        if(itemXingzuo){
            xingzuoCheck.setChecked(true);
        }

        if(itemGuanKa){
            guankaCheck.setChecked(true);
        }

        if(itemHuaGen){
            huagenCheck.setChecked(true);
        }

        if(itemShouMing){
            shoumingCheck.setChecked(true);
        }

        // Shensha display is on by default ("set_shensha" defaults to true), so on first run this
        // box is checked.
        if(itemSsShow){
            shenshaCheck.setChecked(true);
        }
        if(itemTypeSs){
            shenshaTypeCheck.setChecked(true);
        }


        if(itemLuck){
            luckShusiCheck.setChecked(true);
        }
        if(itemLuckColor){
            luckColorCheck.setChecked(true);
        }
        if(itemSsShuangss){
            luckShuangssCheck.setChecked(true);
        }
        if(itemSmallsShow){
            showSmallCheck.setChecked(true);
        }
        if(itemJdShow){
            jdCheck.setChecked(true);
        }
        if(itemQiYunShow){
            qiyunCheck.setChecked(true);
        }

        if(itemHideLuckOper){
            hideAnaGanOperCheck.setChecked(true);
        }

        // Only the jingque checkbox is set from itemAnQyJq here. The shui-sui and xxs radio pair
        // is handled together with the start-luck type further down.
        if(itemAnQyJq){
            anQyShowSsjqCheck.setChecked(true);
        }
        // Exactly one day-feixing radio ends up checked. True gives midqi and false gives jiazi.
        if(itemFxType){
            dayfxMidqiRb.setChecked(true);
        }else{
            dayfxJiaziRb.setChecked(true);
        }

        // Taking 2 as nszy with an else for everything else means the default 1, or any unexpected
        // value, shows taiyin checked.
        if(itemQzType==2){
            qzSgNszyRb.setChecked(true);
        }else{
            qzSgTaiyinRb.setChecked(true);
        }
        if(itemFxAllShun){
            dayfxAllShunCheck.setChecked(true);
        }

        // 0 selects shiZhu and 1 selects byrs. Any other value, for example 2 or -1, falls to
        // xiaoxian, so one of the three is always checked.
        if(itemSmalltype==0){
            shiZhuRb.setChecked(true);
        }else if(itemSmalltype==1){
            byrsRb.setChecked(true);
        }else{
            xiaoxianRb.setChecked(true);
        }

        if(itemShowFx){
            fenxiCheck.setChecked(true);
        }

        if(itemHideStudy){
            hideStudyCheck.setChecked(true);
        }

        // the shui-sui radio buttons are only preset when no "as_" type is stored
        boolean isAsLj=false;
        // itemQyType is dereferenced without a null check, so getQiYunType must return a non-null
        // string here. Only the three exact "as_" strings set isAsLj.
        if(itemQyType.equals("as_lj")){
            isAsLj=true;
            asQyLjRb.setChecked(true);
        }
        if(itemQyType.equals("as_simple")){
            isAsLj=true;
            asQySimpleRb.setChecked(true);
        }
        if(itemQyType.equals("as_sr")){
            isAsLj=true;
            asQySrRb.setChecked(true);
        }
        // For any other stored type, such as "anql" written by the select helpers below, the
        // shui-sui flag picks between the two an-qy radios. Example: "anql" with itemAnQyShuiSui
        // false checks the xxs radio.
        if(!isAsLj){
            if(itemAnQyShuiSui){
                anQyShowSsRb.setChecked(true);
            }else{
                anQyShowXxsRb.setChecked(true);
            }
        }



        // Listeners are attached only after all initial states are set. CompoundButton calls its
        // OnCheckedChangeListener whenever setChecked changes the state, so attaching them earlier
        // would fire every listener during loading.
        luckColorCheck.setOnCheckedChangeListener(new SetFormCheckU(this));
        cunColorCheck.setOnCheckedChangeListener(new SetFormCheckO(this));
        luckShuangssCheck.setOnCheckedChangeListener(new SetFormPreferenceListener(this));
        changanCheck.setOnCheckedChangeListener(new SetFormSwitchTwoListener(this));
        nayinCheck.setOnCheckedChangeListener(new SetFormSwitchFourListener(this));
        nyzsCheck.setOnCheckedChangeListener(new SetFormToggleListener3(this));
        zizuoCheck.setOnCheckedChangeListener(new SetFormCheckListener(this));
        // Each listener is built with this activity, so it can reach the public control fields and
        // pass the activity to the static helpers.
        sizhuKwCheck.setOnCheckedChangeListener(new SettingsSmallShowListener(this));
        showSmallCheck.setOnCheckedChangeListener(new SettingsSmallShowToggle(this));
        shenshaCheck.setOnCheckedChangeListener(new ShenShaCheckListener(this));
        luckShusiCheck.setOnCheckedChangeListener(new SetFormCheckListenerB(this));
        shenshaTypeCheck.setOnCheckedChangeListener(new SetFormCheckListenerD(this));
        anQyShowSsjqCheck.setOnCheckedChangeListener(new SetFormJingQueCheckListener(this));
        fenxiCheck.setOnCheckedChangeListener(new SetFormShowFxCheckListener(this));
        hideStudyCheck.setOnCheckedChangeListener(new HideStudyOperListener(this));
        minggongCheck.setOnCheckedChangeListener(new SetFormXCheckListener(this));
        minggguaCheck.setOnCheckedChangeListener(new SetFormWCheckListener(this));
        ganzhiWxCheck.setOnCheckedChangeListener(new GanzhiWxSaveListener(this));
        benqiZsCheck.setOnCheckedChangeListener(new BenqiSwitchListener(this));
        feixingCheck.setOnCheckedChangeListener(new SetFormCheckChangeListener(this));


        sanjiaoCheck.setOnCheckedChangeListener(new SetFormToggleListener2(this));
        wuyunLiuqiCheck.setOnCheckedChangeListener(new SetFormPpHistoryToggle(this));

        hideLuckZsCheck.setOnCheckedChangeListener(new SetFormHideZhangshengToggle(this));
        liyueCheck.setOnCheckedChangeListener(new SetFormShowLiyueToggle(this));
        xingzuoCheck.setOnCheckedChangeListener(new SetFormCheckK(this));
        guankaCheck.setOnCheckedChangeListener(new SetFormCheckR(this));
        huagenCheck.setOnCheckedChangeListener(new SetFormCheckS(this));
        shoumingCheck.setOnCheckedChangeListener(new SetFormCheckM(this));
        jdCheck.setOnCheckedChangeListener(new SetFormSwitchOneListener(this));
        qiyunCheck.setOnCheckedChangeListener(new SetFormSwitchThreeListener(this));
        hideAnaGanOperCheck.setOnCheckedChangeListener(new SetFormSwitchFiveListener(this));

        // Each radio in a pair has its own listener. A checked-change listener fires both when its
        // button becomes checked and when it becomes unchecked, so each one gets the new state as
        // its boolean argument.
        lcTypeNewRb.setOnCheckedChangeListener(new SetFormSwitchListener(this));
        lcTypeOldRb.setOnCheckedChangeListener(new SetFormCheckedListener2(this));
        ppHistoryNewRb.setOnCheckedChangeListener(new SetFormModeTwoListener(this));
        ppHistoryOldRb.setOnCheckedChangeListener(new SetFormModeOneListener(this));
        hideLcOldCheck.setOnCheckedChangeListener(new SetFormCheckListenerA(this));

        hideLcNewCheck.setOnCheckedChangeListener(new SetFormCheckListenerC(this));
        // The 244 and 233 buttons, and the three zaowanzi buttons below, each get their own
        // listener. The apply helpers at the end of the class write the matching zaowanzi string.
        zwz244Rb.setOnCheckedChangeListener(new SetFormEnableListener(this));
        zwz233Rb.setOnCheckedChangeListener(new SetFormToggleListener(this));
        commZaowanziRb.setOnCheckedChangeListener(new SetFormInitListener(this));
        mangwanzi24Rb.setOnCheckedChangeListener(new AuthCheckListener(this));
        mangwanzi2340Rb.setOnCheckedChangeListener(new SetFormPermissionCheckListener(this));

        // The midqi and jiazi radios map to the true and false values of the day-feixing setting
        // read earlier.
        dayfxMidqiRb.setOnCheckedChangeListener(new SetFormTrueListener(this));
        dayfxJiaziRb.setOnCheckedChangeListener(new SetFormFalseListener(this));
        dayfxAllShunCheck.setOnCheckedChangeListener(new FxAllShunSwitchListener(this));

        qzSgTaiyinRb.setOnCheckedChangeListener(new SetFormCheckEnableListener(this));
        qzSgNszyRb.setOnCheckedChangeListener(new SetFormCheckedListener(this));
        shiZhuRb.setOnCheckedChangeListener(new SetFormSelectZero(this));
        byrsRb.setOnCheckedChangeListener(new SetFormSelectOne(this));
        xiaoxianRb.setOnCheckedChangeListener(new SetFormSelectTwo(this));

        // These five start-luck radios use click listeners instead of checked-change listeners. A
        // click listener runs only on a user tap, so the setChecked calls in clearModeRadios and
        // the select helpers do not trigger them again.
        anQyShowXxsRb.setOnClickListener(new SetFormButtonM(this));
        anQyShowSsRb.setOnClickListener(new SetFormButtonN(this));
        asQyLjRb.setOnClickListener(new SetFormButtonO(this));
        asQySimpleRb.setOnClickListener(new SetFormButtonP(this));
        asQySrRb.setOnClickListener(new SetFormActionListener(this));

        // Runs last in onCreate. fromPp is used only when a later click opens the canggan form.
        Intent theIntent=getIntent();
        if(theIntent!=null){
            // A missing extra gives false, the same as the field's initial value.
            fromPp=theIntent.getBooleanExtra("bfrompp",false);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        AppSettings.syncFields();
    }

    /**
     * Finishes the activity, which returns to whatever screen started it.
     */
    public static void closeForm(SetForm form){
        form.finish();
    }
    /**
     * Each note opener first sets the static ReportText.content and then opens NoteForm. The key
     * has to be set before the form is opened so it applies to that opening. A later opener
     * overwrites it.
     */
    public static void openShenshaSetNote(SetForm form){
        ReportText.content="shensha_set";
        StringUtils.openForm(form,NoteForm.class);
    }
    /**
     * Opens the shensha list form without setting ReportText.content.
     */
    public static void openShenshaList(SetForm form){
        StringUtils.openForm(form,SSListForm.class);
    }

    public static void openTypeShenshaNote(SetForm form){
        ReportText.content="type_shensha";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openLuckSetNote(SetForm form){
        ReportText.content="luck_set";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openPpZwzNote(SetForm form){
        ReportText.content="pp_zwz";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openDayFeixingNote(SetForm form){
        ReportText.content="dayfeixing";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openYearNyzsNote(SetForm form){
        ReportText.content="type_yearnyzs";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openMingguaNote(SetForm form){
        ReportText.content="type_minggua";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openSmallLuckNote(SetForm form){
        ReportText.content="smallluck";
        StringUtils.openForm(form,NoteForm.class);
    }

    /**
     * These two notes open their own form classes, not NoteForm, so no ReportText key is set.
     */
    public static void openRenYuanSiLingNote(SetForm form){
        StringUtils.openForm(form,RenYuanSiLingNote.class);
    }
    public static void openMingGongNote(SetForm form){
        StringUtils.openForm(form,MingGongNote.class);
    }
    /**
     * Builds the intent here instead of using StringUtils.openForm, because the "bfrompp" extra
     * has to be attached to it.
     */
    public static void openCangganSet(SetForm form){
        Intent showIntent=new Intent(form,CangganSetForm.class);
        showIntent.putExtra("bfrompp",form.fromPp);
        form.startActivity(showIntent);
    }

    public static void openLcStoreTypeNote(SetForm form){
        ReportText.content="lcstoretype";
        StringUtils.openForm(form,NoteForm.class);
    }
    public static void openLcStoreHideNote(SetForm form){
        ReportText.content="lcstorehide";
        StringUtils.openForm(form,NoteForm.class);
    }

    public static void openSanjiaoNumberSet(SetForm form){
        StringUtils.openForm(form,NumberSetForm.class);
    }
    /**
     * The order matters: clearModeRadios unchecks all five buttons first, so the chosen one is
     * checked afterwards and stays checked. Swapping the two steps would leave none checked.
     */
    public static void selectAsLj(SetForm form){
        AppSettings.setQiYunType(form,"as_lj");
        form.clearModeRadios();
        form.asQyLjRb.setChecked(true);
    }
    /**
     * Unlike selectAsLj, this also unchecks the jingque box. If the box was checked, the uncheck
     * fires the listener attached to it in onCreate.
     */
    public static void selectAsSimple(SetForm form){
        AppSettings.setQiYunType(form,"as_simple");
        form.clearModeRadios();
        form.asQySimpleRb.setChecked(true);
        form.anQyShowSsjqCheck.setChecked(false);
    }
    /**
     * Behaves the same as selectAsSimple, but saves "as_sr" and checks the sr radio.
     */
    public static void selectAsSr(SetForm form){
        AppSettings.setQiYunType(form,"as_sr");
        form.clearModeRadios();
        form.asQySrRb.setChecked(true);
        form.anQyShowSsjqCheck.setChecked(false);
    }
    /**
     * The five start-luck buttons are unchecked by hand here, and mutual exclusion among them is
     * kept only through this method. No listener runs for them, because they only have click
     * listeners.
     */
    public final void clearModeRadios(){
        anQyShowXxsRb.setChecked(false);
        anQyShowSsRb.setChecked(false);
        asQyLjRb.setChecked(false);
        asQySimpleRb.setChecked(false);
        asQySrRb.setChecked(false);
    }
    /**
     * Saves the type "anql" together with the shui-sui flag set to true, then shows the shui-sui
     * radio as the only checked one of the five.
     */
    public static void selectAnQySsShow(SetForm form){
        AppSettings.setQiYunType(form,"anql");
        AppSettings.setAnQyShuiSui(form,true);
        form.clearModeRadios();
        form.anQyShowSsRb.setChecked(true);
        form.anQyShowXxsRb.setChecked(false);
    }
    /**
     * Saves "anql" with the shui-sui flag set to false and checks only the xxs radio. The jingque
     * box is unchecked only when it is currently checked, so its listener fires only when the
     * state really changes.
     */
    public static void selectAnQyXxsShow(SetForm form){
        AppSettings.setQiYunType(form,"anql");
        AppSettings.setAnQyShuiSui(form,false);
        form.clearModeRadios();
        form.anQyShowSsRb.setChecked(false);
        form.anQyShowXxsRb.setChecked(true);
        if(form.anQyShowSsjqCheck.isChecked()){
            form.anQyShowSsjqCheck.setChecked(false);
        }
    }
    /**
     * Each apply helper writes one of the three strings that onCreate compares against when it
     * presets the zaowanzi radios.
     */
    public static void applyMpzwz2340(SetForm form){
        AppSettings.setZaoWanZi(form,"mpzwz2340");
    }
    public static void applyMpzwz24(SetForm form){
        AppSettings.setZaoWanZi(form,"mpzwz24");
    }
    /**
     * "commzwz" is also the value onCreate falls back to when the stored string is null or empty.
     */
    public static void applyCommZwz(SetForm form){
        AppSettings.setZaoWanZi(form,"commzwz");
    }

}
