/*
 * Shows the stored chart options as radio buttons and check boxes and hands each widget its own
 * listener object, built with this activity. onCreate loads a SellatecSettings, looks up every
 * widget by id, attaches the listeners, and then checks the widget that matches each stored number
 * or flag. Each group is tied to one settings field, and each button in a group stands for one
 * value of it. The back icon finishes the activity.
 */
package com.example.mls.mdspaipan.qm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.sellatec.settings.SetActivityClickListener;
import app.sellatec.settings.PaiPanOneClickListener;
import app.sellatec.settings.YueJiangZhiThreeCheckListener;
import app.sellatec.settings.JianChuZhiZeroCheckListener;
import app.sellatec.settings.JianChuZhiOneCheckListener;
import app.sellatec.settings.JianChuZhiTwoCheckListener;
import app.sellatec.settings.JianChuZhiThreeCheckListener;
import app.sellatec.settings.GuiRenGanZeroCheckListener;
import app.sellatec.settings.GuiRenGanOneCheckListener;
import app.sellatec.settings.GuiRenGanTwoCheckListener;
import app.sellatec.settings.GuiRenGanThreeCheckListener;
import app.sellatec.settings.GuiRenDanYeZeroCheckListener;
import app.sellatec.settings.GuiRenDanYeOneCheckListener;
import app.sellatec.settings.SimpleBaMenNameToggle;
import app.sellatec.settings.SimpleJiuXingNameToggle;
import app.sellatec.settings.SellatecSettings;
import app.sellatec.settings.ColorNameCheckListener;
import app.sellatec.settings.YinGanFyFourCheckListener;
import app.sellatec.settings.YinGanTypeZsrzCheckListener;
import app.sellatec.settings.YinGanTypeFyJgCheckListener;
import app.sellatec.settings.JianYueOneClickListener;
import app.sellatec.settings.JianYueTwoClickListener;
import app.sellatec.settings.YinGanFyOneCheckListener;
import app.sellatec.settings.YueJiangShunniZeroCheckListener;
import app.sellatec.settings.YinGanFyTwoCheckListener;
import app.sellatec.settings.YueJiangShunniOneCheckListener;
import app.sellatec.settings.YinGanFyThreeCheckListener;
import app.sellatec.settings.YueJiangZhiZeroCheckListener;
import app.sellatec.settings.YueJiangZhiOneCheckListener;
import app.sellatec.settings.YueJiangZhiTwoCheckListener;
import app.sellatec.settings.PaiPanThreeClickListener;
import app.sellatec.settings.YinGanTypeOneClickListener;
import app.sellatec.settings.YinGanTypeTwoClickListener;
import app.sellatec.settings.YinGanTypeThreeClickListener;

import com.example.mls.mdspaipan.R;

/**
 * Settings screen for chart options. Each radio button or check box writes one field of
 * SellatecSettings through its own listener, and onCreate shows the stored values by checking the
 * matching widgets.
 */
public class QmSetActivity extends Activity {
    /**
     * Null until onCreate creates and loads it. The checks at the end of onCreate read its fields,
     * and the listeners are built from the activity that owns it.
     */
    public SellatecSettings qmSettings = null;
    /**
     * onCreate maps paiPanType 0, 1 and 3 onto these three buttons. No button here matches 2, so a
     * stored 2 leaves the group as the layout defines it.
     */
    public RadioButton ppTypeYinRb;
    public RadioButton ppTypeYangRb;
    public RadioButton ppTypeYangzhirunRb;
    /**
     * These buttons stand for yinGanType values 1, 2 and 3, in the order declared.
     */
    public RadioButton ygSetCilShunRb;
    public RadioButton ygSetFxShunniRb;
    public RadioButton ygSetCilShunniRb;
    /**
     * These buttons stand for yinGanTypeFy values 1 to 4, in the order declared.
     */
    public RadioButton fyYgSetSgzsRb;
    public RadioButton fyYgSetXsfxShunniRb;
    public RadioButton fyYgSetSgfxShunniRb;
    public RadioButton fyYgSetSgzhifxShunniRb;
    /**
     * The jieqi button stands for jianYueType 1 and the zhongqi button for 2.
     */
    public RadioButton jySetJieqiRb;
    public RadioButton jySetZhongqiRb;
    /**
     * Both boxes are checked when their int field is 1 and unchecked for any other value.
     */
    public CheckBox ygSetZsRzCb;
    public CheckBox fyYgSetJgCb;

    /**
     * These buttons stand for yueJiangShunniType 0 and 1.
     */
    public RadioButton yuejiangAllShunRb;
    public RadioButton yuejiangShunniRb;
    /**
     * The time, day, month and year buttons stand for yueJiangZhiType 0, 1, 2 and 3.
     */
    public RadioButton yuejiangZhiTimeRb;
    public RadioButton yuejiangZhiDayRb;
    public RadioButton yuejiangZhiMonthRb;
    public RadioButton yuejiangZhiYearRb;
    /**
     * The time, day, month and year buttons stand for guirenGanType 0 to 3. They follow the same
     * order as the yuejiang and jianchu groups.
     */
    public RadioButton guirenGanTimeRb;
    public RadioButton guirenGanDayRb;
    public RadioButton guirenGanMonthRb;
    public RadioButton guirenGanYearRb;
    /**
     * The time, day, month and year buttons stand for jianchuZhiType 0 to 3.
     */
    public RadioButton jianchuZhiTimeRb;
    public RadioButton jianchuZhiDayRb;
    public RadioButton jianchuZhiMonthRb;
    public RadioButton jianchuZhiYearRb;

    /**
     * These buttons stand for guirenDanyeType 0 and 1.
     */
    public RadioButton guirenShichenRb;
    public RadioButton guirenJieqiRb;
    /**
     * These boxes mirror boolean fields of qmSettings rather than int codes.
     */
    public CheckBox simpleBamenNameCb;
    public CheckBox simpleJiuxingNameCb;
    public CheckBox wuxingColorCb;


    /**
     * Binds the widgets, attaches the listeners, and then shows the stored values. The listeners
     * are attached before the values are restored, so that order decides which listeners run
     * during start-up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qm_set);



        // Settings have to be loaded before the widgets are checked below. Otherwise every
        // comparison reads the defaults of a new SellatecSettings.
        qmSettings = new SellatecSettings(this);
        qmSettings.loadSettings();
        // findViewById returns null for an id that is missing from activity_qm_set. The listener
        // calls below would then throw, so every id here must exist in that layout.
        ppTypeYinRb = findViewById(R.id.qm_pp_type_yin_rb);
        ppTypeYangRb = findViewById(R.id.qm_pp_type_yang_rb);
        ppTypeYangzhirunRb = findViewById(R.id.qm_pp_type_yangzhirun_rb);
        ygSetCilShunRb = findViewById(R.id.qm_yg_set_cil_shun_rb);
        ygSetFxShunniRb = findViewById(R.id.qm_yg_set_fx_shunni_rb);
        ygSetCilShunniRb = findViewById(R.id.qm_yg_set_cil_shunni_rb);
        fyYgSetSgzsRb = findViewById(R.id.qm_fy_yg_set_sgzs_rb);
        fyYgSetXsfxShunniRb = findViewById(R.id.qm_fy_yg_set_xsfx_shunni_rb);
        fyYgSetSgfxShunniRb = findViewById(R.id.qm_fy_yg_set_sgfx_shunni_rb);
        fyYgSetSgzhifxShunniRb = findViewById(R.id.qm_fy_yg_set_sgzhifx_shunni_rb);
        ygSetZsRzCb = findViewById(R.id.qm_yg_set_zs_rz_cb);
        fyYgSetJgCb = findViewById(R.id.qm_fy_yg_set_jgcb);
        jySetJieqiRb = findViewById(R.id.qm_jy_set_jieqi_rb);
        jySetZhongqiRb = findViewById(R.id.qm_jy_set_zhongqi_rb);

        yuejiangAllShunRb = findViewById(R.id.qm_yuejiang_allshun_rb);
        yuejiangShunniRb = findViewById(R.id.qm_yuejiang_shunni_rb);
        yuejiangZhiTimeRb = findViewById(R.id.qm_yuejiang_zhi_time_rb);
        yuejiangZhiDayRb = findViewById(R.id.qm_yuejiang_zhi_day_rb);
        yuejiangZhiMonthRb = findViewById(R.id.qm_yuejiang_zhi_month_rb);
        yuejiangZhiYearRb = findViewById(R.id.qm_yuejiang_zhi_year_rb);
        guirenGanTimeRb = findViewById(R.id.qm_guiren_gan_time_rb);
        guirenGanDayRb = findViewById(R.id.qm_guiren_gan_day_rb);
        guirenGanMonthRb = findViewById(R.id.qm_guiren_gan_month_rb);
        guirenGanYearRb = findViewById(R.id.qm_guiren_gan_year_rb);
        guirenShichenRb = findViewById(R.id.qm_guiren_shichen_rb);
        guirenJieqiRb = findViewById(R.id.qm_guiren_jieqi_rb);
        jianchuZhiTimeRb = findViewById(R.id.qm_jianchu_zhi_time_rb);
        jianchuZhiDayRb = findViewById(R.id.qm_jianchu_zhi_day_rb);
        jianchuZhiMonthRb = findViewById(R.id.qm_jianchu_zhi_month_rb);
        jianchuZhiYearRb = findViewById(R.id.qm_jianchu_zhi_year_rb);
        simpleBamenNameCb = findViewById(R.id.qm_simple_bamen_name_cb);
        simpleJiuxingNameCb = findViewById(R.id.qm_simple_jiuxing_name_cb);
        wuxingColorCb = findViewById(R.id.qm_wuxing_color_cb);

        // The paipan type, yinGan type and jianYue buttons use click listeners. setChecked does
        // not invoke an OnClickListener, so restoring their stored values below starts none of
        // these listeners.
        ppTypeYinRb.setOnClickListener(new SetActivityClickListener(this));
        ppTypeYangRb.setOnClickListener(new PaiPanOneClickListener(this));
        ppTypeYangzhirunRb.setOnClickListener(new PaiPanThreeClickListener(this));
        ygSetCilShunRb.setOnClickListener(new YinGanTypeOneClickListener(this));
        ygSetFxShunniRb.setOnClickListener(new YinGanTypeTwoClickListener(this));
        ygSetCilShunniRb.setOnClickListener(new YinGanTypeThreeClickListener(this));
        // From here on the widgets use check-change listeners. The setChecked calls below do
        // invoke these when the state really changes, so they run during onCreate with the
        // restored value.
        fyYgSetSgzsRb.setOnCheckedChangeListener(new YinGanFyOneCheckListener(this));
        fyYgSetXsfxShunniRb.setOnCheckedChangeListener(new YinGanFyTwoCheckListener(this));
        fyYgSetSgfxShunniRb.setOnCheckedChangeListener(new YinGanFyThreeCheckListener(this));
        fyYgSetSgzhifxShunniRb.setOnCheckedChangeListener(new YinGanFyFourCheckListener(this));
        ygSetZsRzCb.setOnCheckedChangeListener(new YinGanTypeZsrzCheckListener(this));
        fyYgSetJgCb.setOnCheckedChangeListener(new YinGanTypeFyJgCheckListener(this));
        jySetJieqiRb.setOnClickListener(new JianYueOneClickListener(this));
        jySetZhongqiRb.setOnClickListener(new JianYueTwoClickListener(this));

        yuejiangAllShunRb.setOnCheckedChangeListener(new YueJiangShunniZeroCheckListener(this));
        yuejiangShunniRb.setOnCheckedChangeListener(new YueJiangShunniOneCheckListener(this));
        yuejiangZhiTimeRb.setOnCheckedChangeListener(new YueJiangZhiZeroCheckListener(this));
        yuejiangZhiDayRb.setOnCheckedChangeListener(new YueJiangZhiOneCheckListener(this));
        yuejiangZhiMonthRb.setOnCheckedChangeListener(new YueJiangZhiTwoCheckListener(this));
        yuejiangZhiYearRb.setOnCheckedChangeListener(new YueJiangZhiThreeCheckListener(this));

        jianchuZhiTimeRb.setOnCheckedChangeListener(new JianChuZhiZeroCheckListener(this));
        jianchuZhiDayRb.setOnCheckedChangeListener(new JianChuZhiOneCheckListener(this));
        jianchuZhiMonthRb.setOnCheckedChangeListener(new JianChuZhiTwoCheckListener(this));
        jianchuZhiYearRb.setOnCheckedChangeListener(new JianChuZhiThreeCheckListener(this));

        guirenGanTimeRb.setOnCheckedChangeListener(new GuiRenGanZeroCheckListener(this));
        guirenGanDayRb.setOnCheckedChangeListener(new GuiRenGanOneCheckListener(this));
        guirenGanMonthRb.setOnCheckedChangeListener(new GuiRenGanTwoCheckListener(this));
        guirenGanYearRb.setOnCheckedChangeListener(new GuiRenGanThreeCheckListener(this));

        guirenShichenRb.setOnCheckedChangeListener(new GuiRenDanYeZeroCheckListener(this));
        guirenJieqiRb.setOnCheckedChangeListener(new GuiRenDanYeOneCheckListener(this));
        simpleBamenNameCb.setOnCheckedChangeListener(new SimpleBaMenNameToggle(this));
        simpleJiuxingNameCb.setOnCheckedChangeListener(new SimpleJiuXingNameToggle(this));
        wuxingColorCb.setOnCheckedChangeListener(new ColorNameCheckListener(this));

        // Each comparison is independent, so a stored value that matches no branch checks nothing.
        // For example, paiPanType 2 leaves all three buttons in their layout state.
        if (qmSettings.paiPanType == 0) {
            ppTypeYinRb.setChecked(true);
        }
        if (qmSettings.paiPanType == 1) {
            ppTypeYangRb.setChecked(true);
        }
        if (qmSettings.paiPanType == 3) {
            ppTypeYangzhirunRb.setChecked(true);
        }
        if (qmSettings.yinGanType == 1) {
            ygSetCilShunRb.setChecked(true);
        }
        if (qmSettings.yinGanType == 2) {
            ygSetFxShunniRb.setChecked(true);
        }
        if (qmSettings.yinGanType == 3) {
            ygSetCilShunniRb.setChecked(true);
        }
        if (qmSettings.yinGanTypeFy == 1) {
            fyYgSetSgzsRb.setChecked(true);
        }
        if (qmSettings.yinGanTypeFy == 2) {
            fyYgSetXsfxShunniRb.setChecked(true);
        }
        if (qmSettings.yinGanTypeFy == 3) {
            fyYgSetSgfxShunniRb.setChecked(true);
        }
        if (qmSettings.yinGanTypeFy == 4) {
            fyYgSetSgzhifxShunniRb.setChecked(true);
        }
        // Both branches are written out, so the box state follows the field exactly. For example,
        // 0 or 5 both leave it unchecked.
        if (qmSettings.yinGanTypeZsrz == 1) {
            ygSetZsRzCb.setChecked(true);
        } else {
            ygSetZsRzCb.setChecked(false);
        }

        // This is handled the same way as yinGanTypeZsrz: only 1 checks the box.
        if (qmSettings.yinGanTypeFyJg == 1) {
            fyYgSetJgCb.setChecked(true);
        } else {
            fyYgSetJgCb.setChecked(false);
        }

        // A jianYueType other than 1 or 2 leaves both buttons in their layout state.
        if (qmSettings.jianYueType == 1) {
            jySetJieqiRb.setChecked(true);
        }
        if (qmSettings.jianYueType == 2) {
            jySetZhongqiRb.setChecked(true);
        }

        // yueJiangShunniType is compared with 0 and 1 only.
        if (qmSettings.yueJiangShunniType == 0) {
            yuejiangAllShunRb.setChecked(true);
        }
        if (qmSettings.yueJiangShunniType == 1) {
            yuejiangShunniRb.setChecked(true);
        }
        // yueJiangZhiType is compared with 0 to 3. Any other value checks no button in the group.
        if (qmSettings.yueJiangZhiType == 0) {
            yuejiangZhiTimeRb.setChecked(true);
        }
        if (qmSettings.yueJiangZhiType == 1) {
            yuejiangZhiDayRb.setChecked(true);
        }
        if (qmSettings.yueJiangZhiType == 2) {
            yuejiangZhiMonthRb.setChecked(true);
        }
        if (qmSettings.yueJiangZhiType == 3) {
            yuejiangZhiYearRb.setChecked(true);
        }
        // jianchuZhiType follows the same 0 to 3 mapping. The branches after the first start on
        // the closing-brace lines but still run as separate checks.
        if(qmSettings.jianchuZhiType == 0){
            jianchuZhiTimeRb.setChecked(true);
        }
        if(qmSettings.jianchuZhiType == 1){
            jianchuZhiDayRb.setChecked(true);
        }if(qmSettings.jianchuZhiType == 2){
            jianchuZhiMonthRb.setChecked(true);
        }if(qmSettings.jianchuZhiType == 3){
            jianchuZhiYearRb.setChecked(true);
        }
        // guirenGanType follows the same 0 to 3 mapping, with the same separate checks.
        if(qmSettings.guirenGanType == 0){
            guirenGanTimeRb.setChecked(true);
        }
        if(qmSettings.guirenGanType == 1){
            guirenGanDayRb.setChecked(true);
        }if(qmSettings.guirenGanType == 2){
            guirenGanMonthRb.setChecked(true);
        }if(qmSettings.guirenGanType == 3){
            guirenGanYearRb.setChecked(true);
        }
        // guirenDanyeType is compared with 0 and 1 only.
        if(qmSettings.guirenDanyeType == 0){
            guirenShichenRb.setChecked(true);
        }
        if(qmSettings.guirenDanyeType == 1){
            guirenJieqiRb.setChecked(true);
        }

        // The boolean boxes are only ever set to true here. A false setting leaves whatever
        // checked state the layout gives them.
        if(qmSettings.colorName){
            wuxingColorCb.setChecked(true);
        }
        if(qmSettings.simpleBamenName){
            simpleBamenNameCb.setChecked(true);
        }
        if(qmSettings.simpleJiuxingName){
            simpleJiuxingNameCb.setChecked(true);
        }

        // The back icon is the only control here that leaves the screen. It runs goBack on this
        // instance.
        ImageView backIv = (ImageView)findViewById(R.id.activity_qmset_title_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack(QmSetActivity.this);
            }
        });

    }

    /**
     * Adds nothing beyond the framework teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Finishes the given activity without touching its qmSettings.
     */
    public static void goBack(QmSetActivity a) {
        a.finish();

    }
}
