/*
 * Shows a screen where the user picks one of five month-day allotment tables (four fixed texts
 * loaded here, plus a custom one) and saves the pick through AppSettings.setRenYuan as a short
 * code string. onCreate binds every view, fills the fixed tables, builds the custom description
 * with AlmanacCalculator, then restores the radio state from AppSettings.renYuan. The five radio
 * buttons stay exclusive because every click handler first calls uncheckAll and then checks
 * itself. The custom option is enabled when its description has at least two characters, or after
 * the editor opened from zdyySetTv returns through onActivityResult.
 */
package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.settings.MemberAuth;
import app.settings.AppSettings;
import app.ui.listeners.AlmanacCalculator;

import com.example.mls.mdspaipan.R;

/**
 * Every field is looked up once in onCreate; the handlers and helpers below use these fields
 * without null checks, so they assume onCreate has run.
 */
public class RenYuanSiLingNote extends Activity {

    /**
     * Bodies of the five options; only zdyyTv gets computed content, the other four get fixed
     * strings in onCreate.
     */
    public TextView zpzqTv,smthTv,zdyyTv,yhzpTv,sftkTv;
    public TextView zpzqTitleTv,smthTitleTv,zdyyTitleTv,yhzpTitleTv,sftkTitleTv;
    public TextView beforeTv,otherTv;
    public TextView zdyySetTv;
    /**
     * Each button maps to one code string saved on click: zdyy, zpzq, smth, yhzp or sftk; onCreate
     * compares the same codes with AppSettings.renYuan to restore the selection.
     */
    public RadioButton zpzqCb,smthCb,zdyyCb,yhzpCb,sftkCb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_ren_yuan_si_ling_note);
        //点击界面上的返回图标时，退出此界面。
        ((ImageView)findViewById(R.id.ren_yuan_si_ling_note_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zdyyTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_zdyy_tv);
        zpzqTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_zpzq_tv);
        smthTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_smth_tv);
        yhzpTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_yhzp_tv);
        sftkTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_sftk_tv);
        beforeTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_before_tv);
        otherTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_other_tv);
        zdyySetTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_zdyy_set_tv);

        zdyyTitleTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_zdyy_title_tv);
        zpzqTitleTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_zpzq_title_tv);
        smthTitleTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_smth_title_tv);
        yhzpTitleTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_yhzp_title_tv);
        sftkTitleTv = (TextView)findViewById(R.id.ren_yuan_si_ling_note_sftk_title_tv);


        zpzqCb = (RadioButton)findViewById(R.id.ren_yuan_si_ling_note_zpzq_cb);
        smthCb = (RadioButton)findViewById(R.id.ren_yuan_si_ling_note_smth_cb);
        zdyyCb = (RadioButton)findViewById(R.id.ren_yuan_si_ling_note_zdyy_cb);
        yhzpCb = (RadioButton)findViewById(R.id.ren_yuan_si_ling_note_yhzp_cb);
        sftkCb = (RadioButton)findViewById(R.id.ren_yuan_si_ling_note_sftk_cb);
        zdyyCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("test", "onZdyyClick()");
                // The selection is changed and saved only when MemberAuth.checkAuth returns true;
                // otherwise the other buttons and the stored setting are left as they were.
                if (MemberAuth.checkAuth(RenYuanSiLingNote.this)){
                    // Clearing all five first is what keeps a single button checked, since only
                    // these handlers link the buttons.
                    uncheckAll();
                    zdyyCb.setChecked(true);
                    AppSettings.setRenYuan(RenYuanSiLingNote.this, "zdyy");
                }
            }
        });
        // Same steps as the custom handler: auth check, clear all, check self, save the code;
        // repeated for smth, yhzp and sftk below.
        zpzqCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemberAuth.checkAuth(RenYuanSiLingNote.this)){
                    uncheckAll();
                    zpzqCb.setChecked(true);
                    AppSettings.setRenYuan(RenYuanSiLingNote.this, "zpzq");
                }
            }
        });
        smthCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemberAuth.checkAuth(RenYuanSiLingNote.this)){
                    uncheckAll();
                    smthCb.setChecked(true);
                    AppSettings.setRenYuan(RenYuanSiLingNote.this, "smth");
                }

            }
        });
        yhzpCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemberAuth.checkAuth(RenYuanSiLingNote.this)){
                    uncheckAll();
                    yhzpCb.setChecked(true);
                    AppSettings.setRenYuan(RenYuanSiLingNote.this, "yhzp");
                }

            }
        });
        sftkCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MemberAuth.checkAuth(RenYuanSiLingNote.this)){
                    uncheckAll();
                    sftkCb.setChecked(true);
                    AppSettings.setRenYuan(RenYuanSiLingNote.this, "sftk");
                }
            }
        });

        zdyyTitleTv.setText("自定义 ：");
        zpzqTitleTv.setText("《子平真诠》：");
        smthTitleTv.setText("《三命通会》：");
        yhzpTitleTv.setText("《渊海子平》：");
        sftkTitleTv.setText("《神峰通考》：");

        //载入子平真诠日主禄前推法排法
        zpzqTv.setText("寅：戊七日，丙七日，甲十六日；\n" +
                "卯：甲十日，乙二十日；\n" +
                "辰：乙九日，癸三日，戊十八日；\n" +
                "巳：戊五日，庚九日，丙十六日；\n" +
                "午：丙十日，己九日，丁十一日；\n" +
                "未：丁九日，乙三日，己十八日；\n" +
                "申：戊己十日，壬三日，庚十七日；\n" +
                "酉：庚十日，辛二十日；\n" +
                "戌：辛九日，丁三日，戊十八日；\n" +
                "亥：戊七日，甲五日，壬十八日；\n" +
                "子：壬十日，癸二十日；\n" +
                "丑：癸九日，辛三日，己十八日；\n");

        //载入三命通会日主禄前推法排法。
        smthTv.setText("寅：己七日，丙五日，甲十八日；\n" +
                "卯：甲九日，癸三日，乙十八日；\n" +
                "辰：乙九日，癸三日，戊十八日；\n" +
                "巳：戊七日，庚五日，丙十八日；\n" +
                "午：丙九日，己三日，丁十八日；\n" +
                "未：丁七日，乙五日，己十八日；\n" +
                "申：己七日，戊三日，壬三日，庚十七日；\n" +
                "酉：庚七日，丁三日，辛二十日；\n" +
                "戌：辛七日，丁五日，戊十八日；\n" +
                "亥：戊七日，甲五日，壬十八日；\n" +
                "子：壬九日，辛三日，癸十八日；\n" +
                "丑：癸七日，辛五日，己十八日；\n");

        //载入渊海子平日主禄前推法排法。
        yhzpTv.setText("寅：戊七日，丙七日，甲十六日；\n" +
                "卯：甲十日，乙二十日；\n" +
                "辰：乙九日，癸三日，戊十八日；\n" +
                "巳：戊五日，庚九日，丙十六日；\n" +
                "午：丙十日，己十日，丁十日；\n" +
                "未：丁九日，乙三日，己十八日；\n" +
                "申：己七日，戊三日，壬三日，庚十七日；\n" +
                "酉：庚十日，辛二十日；\n" +
                "戊：辛九日，丁三日，戊十八日；\n" +
                "亥：戊七日，甲五日，壬十八日；\n" +
                "子：壬十日，癸二十日；\n" +
                "丑：癸九日，辛三日，己十八日；\n");

        //载入神峰通考日主禄前推法排法。
        sftkTv.setText("寅：戊七日，丙七日，甲十六日；\n" +
                "卯：甲十日，乙二十日；\n" +
                "辰：乙九日，癸三日，戊十八日；\n" +
                "巳：戊七日，庚七日，丙十六日；\n" +
                "午：丙十日，己七日，丁十三日；\n" +
                "未：丁九日，乙三日，己十八日；\n" +
                "申：戊七日，壬七日，庚十六日；\n" +
                "酉：庚十日，辛二十日；\n" +
                "戌：辛九日，丁三日，戊十八日；\n" +
                "亥：戊七日，甲七日，壬十六日；\n" +
                "子：壬十日，癸二十日；\n" +
                "丑：癸九日，辛三日，己十八日；\n");

        beforeTv.setText("月令分日用事诀法不一，古籍和坊间传法多种，软件选取了几种供大家参考。\n" +
                "大家可以根据自己的习惯选取设置，也可以根据自己习惯自定义设置，也可以参照出生在节后的时间手工排定。");


        // The two tables under this heading are for reading only; no button selects them and
        // nothing here saves them.
        otherTv.setText("其他:\n\n" +
                "《星平会海》分日诀：\n" +
                "寅：戊七日，丙七日，甲十六日；\n" +
                "卯：甲十日，乙二十日；\n" +
                "辰：乙九日，癸三日，戊十八日；\n" +
                "巳：戊五日，庚九日，丙十六日；\n" +
                "午：丙十日，己九日，丁十一日；\n" +
                "未：丁九日，乙二日，己十八日；\n" +
                "申：己七日，戊三日，壬三日，庚十七日；\n" +
                "酉：庚十日，辛二十日；\n" +
                "戌：辛九日，丁三日，戊十八日；\n" +
                "亥：戊七日，甲五日，壬十八日；\n" +
                "子：壬十日，癸二十日；\n" +
                "丑：癸九日，辛三日，己十八日；\n" +
                "\n" +
                "万育吾之法诀：\n" +
                "寅：己五日，丙五日，甲二十日；\n" +
                "卯：甲七日，乙二十三日；\n" +
                "辰：乙七日，壬五日，戊十八日；\n" +
                "巳：戊七日，庚五日，丙十八日；\n" +
                "午：丙七日，丁二十三日；\n" +
                "未：丁七日，甲五日，己十八日；\n" +
                "申：己五日，壬五日，庚二十日；\n" +
                "酉：庚七日，辛二十三日；\n" +
                "戌：辛七日，丙五日，戊十八日；\n" +
                "亥：戊五日，甲五日，壬二十日；\n" +
                "子：壬七日，癸二十三日；\n" +
                "丑：癸七日，庚五日，己十八日；\n");

        //生成自定义排盘设置项目描述字符串。
        AlmanacCalculator calculator = new AlmanacCalculator();
        // The custom description is rebuilt by AlmanacCalculator each time the screen is created,
        // and the same text decides below whether the custom option can be chosen.
        String zdyySetStr = calculator.buildAlmanacText(this);
        zdyyTv.setText(zdyySetStr);

        //当设置项目为空时，不让选择自定义月令分日项目。
        if (zdyySetStr == null || zdyySetStr.length()<2){
            // A null or too-short description counts as no custom setup: an empty string (length
            // 0) or one character (length 1) is below 2, so the custom option is disabled.
            Log.v("test", "(zdyySetStr==null || zdyySetStr.length()<2)");

            zdyyCb.setEnabled(false);
            //如果出现自定义月令分日设置项无效问题，设置使用子平真诠排法。
            if (AppSettings.renYuan.equals("zdyy")){
                // If the saved choice was custom, the screen falls back to zpzq both on the button
                // and in the stored setting, so the choice does not point at a disabled option.
                zpzqCb.setChecked(true);
                AppSettings.setRenYuan(this, "zpzq");
            }
        }else{
            // With a usable description the option is enabled, and it is checked only when it is
            // the saved choice.
            zdyyCb.setEnabled(true);
            //初始化选定注录项目。
            if (AppSettings.renYuan.equals("zdyy")){
                zdyyCb.setChecked(true);
            }

        }

        // These checks read AppSettings.renYuan after the fallback above; in the fallback case
        // zpzq was already checked directly, so it shows checked either way.
        if (AppSettings.renYuan.equals("zpzq")) zpzqCb.setChecked(true);
        if (AppSettings.renYuan.equals("smth")) smthCb.setChecked(true);
        if (AppSettings.renYuan.equals("yhzp")) yhzpCb.setChecked(true);
        if (AppSettings.renYuan.equals("sftk")) sftkCb.setChecked(true);


        // The editor is opened for a result with request code 199, which onActivityResult must
        // match for the custom text to refresh.
        zdyySetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开自定义设置当前月令分日人元设置界面。
                startActivityForResult(new Intent(RenYuanSiLingNote.this, ZdyRenYuanSiLing.class),
                        199);
            }
        });



    }

    //禄前之法分日设置项解除选项设置子方法。
    public final void uncheckAll(){
        // The click handlers call this before checking one button, because checking a button here
        // does not clear the others.
        zdyyCb.setChecked(false);
        zpzqCb.setChecked(false);
        smthCb.setChecked(false);
        yhzpCb.setChecked(false);
        sftkCb.setChecked(false);
    }

    //自定义分日选项刷新描述文字信息并允许选择。
    public final void refreshZdyyText(){

        // Same build as in onCreate, but the option is then enabled without the length check, so
        // it stays selectable whatever text comes back.
        AlmanacCalculator calculator = new AlmanacCalculator();
        String zdyySetStr = calculator.buildAlmanacText(this);
        zdyyTv.setText(zdyySetStr);

        zdyyCb.setEnabled(true);

    }

    //等待Activity传回返回参数，这里用来更新自定义排盘设置项目的描述信息及选择状态。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 32 paired with request 199 triggers the refresh; any other result, such as
        // backing out of the editor with a cancelled result, leaves the text and enabled state
        // unchanged.
        if (resultCode==32 && requestCode==199){
            // The returned string is only logged; the displayed text comes from refreshZdyyText,
            // not from this extra.
            String set_str = data.getStringExtra("set_str");
            //更新自定义分日选项显示的文字描述信息。
            refreshZdyyText();
            Log.v("test","renyuanslilingnote :\n"+set_str);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the editor closes; Android delivers
        // onActivityResult before onResume, so the refresh above happens first.
        AppSettings.syncFields();
    }
}
